/*
 * Drives two visual layers on cards shown in a RecyclerView. setRainAnimationView keeps one
 * RainEffect sized to the tallest view seen and hands it the RainEffectView children found in the
 * given cards; stopRainAnimation stops it, releases those views' bitmaps and drops it.
 * applyCardAnimations gives each new card a rounded outline, a background drawable and a started
 * alpha animator, records its image view in animatedViews so it is not redone, and fades in card
 * group views in steps starting at the first visible card. clearAnimations cancels and forgets
 * that work.
 */
package com.hihonor.android.totemweather;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.view.home.RadiusRainEffectView;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherAdapter;
import com.dorbebex.mage.weather.MageWeatherEngine;
import com.dorbebex.mage.weather.runtimeshader.RainEffect;
import com.dorbebex.mage.weather.view.RainEffectView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Triple;

public final class CardAnimationController {
    private final String tag = "CardAnimationController";

    /**
     * Every RainEffectView registered by addRainView across calls; stopRainAnimation releases
     * their bitmaps and empties it.
     */
    private HashSet rainViews;

    /**
     * Card position to the image view whose alpha animator applyCardAnimations started; a view
     * present here is skipped on later passes until clearAnimations empties the map.
     */
    private HashMap animatedViews;

    private HashSet animationQueue;

    private HashSet finishedViews;

    /**
     * One effect shared by all rain views; it is replaced only when the tallest view grows or
     * after stopRainAnimation.
     */
    private RainEffect rainEffect;

    /**
     * Largest view height seen so far; it only grows and is not reset by stopRainAnimation.
     */
    private int maxHeight;

    private Context context;

    private MagicWeatherAdapter adapter;
    /**
     * Supplies the first visible position and the card group views used for the staggered fade.
     */
    private WeatherHomeScrollController ceilingDelegate;

    public CardAnimationController(Context context, MagicWeatherAdapter adapter,
                                   WeatherHomeScrollController ceilingMountedDelegate) {
        this.context = context;
        this.adapter = adapter;
        ceilingDelegate = ceilingMountedDelegate;

        rainViews = new HashSet<>();
        animatedViews = new HashMap<>();
        animationQueue = new HashSet<>();
        finishedViews = new HashSet<>();
    }

    /**
     * Returns the live map, so changes made by the caller affect which views applyCardAnimations
     * skips.
     */
    public final HashMap getAnimatedViews() {
        return animatedViews;
    }

    /**
     * Add rain view for animation.
     *
     * @param viewList the list of rain effect views
     * @param rainView the rain view to add
     */
    public final void addRainView(ArrayList viewList, RainEffectView rainView) {
        // A null view (the card lacks that id) is skipped; the set de-duplicates across calls
        // while the list holds this call's views in order.
        if (rainView != null) {
            rainViews.add(rainView);
            viewList.add(rainView);
        }
    }

    /**
     * flag1, flag2 and level go unchanged to startRainTransitionAnimation and only take effect
     * when a new RainEffect is made in this call.
     */
    public final void setRainAnimationView(ArrayList views, MageWeatherEngine.WeatherType weatherType, boolean flag1, boolean flag2, int level) {
        Logger2.debug(tag, "RainEffect setRainAnimationView");

        // Calculate max height and width from views
        Pair<Integer, Integer> dimensions = new Pair<>(
                Integer.MIN_VALUE,
                Integer.MIN_VALUE
        );

        // Starting from Integer.MIN_VALUE lets the first view's size win; an empty list leaves
        // both at MIN_VALUE, which the clamp below turns into 0.
        for (Object obj : views) {
            View view = (View) obj;
            int maxH = Math.max(dimensions.component1(), view.getHeight());
            int maxW = Math.max(dimensions.component2(), view.getWidth());
            dimensions = new Pair<>(maxH, maxW);
        }

        int maxH = dimensions.component1();
        int maxW = dimensions.component2();

        maxH = Math.max(0, maxH);
        maxW = Math.max(0, maxW);

        // Example: views 720 wide and 300 and 500 tall set maxHeight to 500 and build a 720x500
        // effect; a later call with a 400-tall view reuses it, while a 600-tall view stops the old
        // effect and builds a new one 600 high. Width alone never forces a rebuild.
        if (this.maxHeight < maxH) {
            this.maxHeight = maxH;
            RainEffect rainEffect = this.rainEffect;
            if (rainEffect != null) {
                rainEffect.stopRainTransitionAnimation();
            }
            this.rainEffect = null;
        }

        // The effect is created with this call's widest width but the stored maximum height, which
        // can exceed the current views after stopRainAnimation. The transition animation is
        // started only on a fresh effect.
        if (this.rainEffect == null) {
            this.rainEffect = new RainEffect(this.context, maxW, this.maxHeight);
            RainEffect rainEffect = this.rainEffect;
            if (rainEffect != null) {
                rainEffect.startRainTransitionAnimation(weatherType, flag1, flag2, level);
            }
        }

        // Build view list for rain effect
        ArrayList<RainEffectView> viewList = new ArrayList<>();
        // Each card can hold up to seven rain views under fixed ids; every id found must be a
        // RainEffectView or the cast throws ClassCastException.
        for (Object view : views) {
            View current = (View) view;

            RainEffectView imageView = current.findViewById(R.id.frost_card_img);
            addRainView(viewList, (RainEffectView) imageView);

            imageView = current.findViewById(R.id.frost_card_img_0);
            addRainView(viewList, (RainEffectView) imageView);

            imageView = current.findViewById(R.id.frost_card_img_1);
            addRainView(viewList, (RainEffectView) imageView);

            imageView = current.findViewById(R.id.frost_card_img_2);
            addRainView(viewList, (RainEffectView) imageView);

            imageView = current.findViewById(R.id.frost_card_img_3);
            addRainView(viewList, (RainEffectView) imageView);

            imageView = current.findViewById(R.id.frost_card_img_4);
            addRainView(viewList, (RainEffectView) imageView);

            imageView = current.findViewById(R.id.frost_card_img_5);
            addRainView(viewList, (RainEffectView) imageView);
        }

        RainEffect rainEffect = this.rainEffect;
        if (rainEffect != null) {
            // The effect receives only this call's views, while rainViews keeps all views
            // registered since the last stop.
            rainEffect.setViewList(viewList);
        }
    }

    /**
     * Apply background to multiple cards with sequential animation
     *
     * @param backgroundMap  card view infos
     * @param recyclerView   RecyclerView instance
     */
    public final void applyCardAnimations(Map backgroundMap, RecyclerView recyclerView) {
        if (backgroundMap == null) {
            return;
        }

        // animationTime counts down across entries: it is set when the entry at the first visible
        // position is reached and drops by one after every entry, so that entry and the ones after
        // it fade successive group views. Before that match it is negative and no fade runs.
        int animationTime = -1;
        int cardType = -1;
        Map<Integer, View> map = backgroundMap;
        for (Map.Entry<Integer, View> entry : map.entrySet()) {
            boolean z = false;
            WeatherHomeScrollController weatherHomeScrollController = ceilingDelegate;
            // Without a ceiling delegate no entry matches, so cardType stays -1 and no group fade
            // happens, though drawables and alpha animators still apply.
            if (weatherHomeScrollController != null && (entry.getKey()).intValue() == weatherHomeScrollController.getFirstVisiblePosition()) {
                z = true;
            }

            if (z) {
                Integer priority = null;
                MagicWeatherAdapter adapter = this.adapter;
                if (adapter != null) {
                    List currentList = adapter.getCurrentList();
                    if (currentList != null) {
                        // The key is used as an index into the adapter's current list, so it must
                        // be within its bounds or get throws IndexOutOfBoundsException.
                        BaseCard cardInfoBean = (BaseCard) currentList.get((entry.getKey()).intValue());
                        if (cardInfoBean != null) {
                            priority = Integer.valueOf(cardInfoBean.priority);
                        }
                    }
                }

                // Priority 6 yields one step fading the single view, 3 yields two steps over the
                // pair and 2 yields three steps over the triple; any other priority leaves both
                // unset, so no fade runs.
                if (priority != null && priority == 6) {
                    animationTime = 1;
                    cardType = 6;
                } else if (priority != null && priority == 3) {
                    animationTime = 2;
                    cardType = 3;
                } else if (priority != null && priority == 2) {
                    animationTime = 3;
                    cardType = 2;
                }
            }

            int cardPosition = (entry.getKey()).intValue();
            View cardView = entry.getValue();

            // Apply drawable
            ImageView imageView = cardView.findViewById(R.id.frost_card_img);
            Collection collection = animatedViews.values();
            // A card whose image view is already animated gets no outline, drawable, alpha
            // animation or group fade, but still uses one countdown step at the bottom of the
            // loop.
            if (!CollectionUtils.contains((Iterable) collection, imageView)) {
                // Get corner radius from resources
                Float radius = null;
                Context context = this.context;
                if (context != null) {
                    Resources resources = context.getResources();
                    if (resources != null) {
                        radius = resources.getDimension(R.dimen.magic_corner_radius_large);
                    }
                }

                // Apply corner radius
                RoundRectOutlineProvider provider = null;
                // Everything below depends on a positive corner radius; with no context, no
                // resources or a radius of 0 the entry is left untouched apart from the countdown.
                if (radius != null && !(radius <= 0F)) {
                    provider = new RoundRectOutlineProvider(radius);
                }

                if (provider != null) {
                    cardView.setOutlineProvider(provider);
                    cardView.setClipToOutline(true);

                    if (imageView != null) {
                        // Apply card background drawable
                        if (!(imageView.getDrawable() instanceof AnimationDrawable)) {
                            int calculatedWidth = imageView.getWidth();
                            int calculatedHeight = imageView.getHeight();
                            // Height-to-width ratio, e.g. 300 tall by 600 wide gives 0.5; float
                            // division means a zero width gives Infinity, or NaN when the height
                            // is also 0, instead of throwing.
                            float calcHeight = (float) calculatedHeight * 1f / (float) calculatedWidth * 1f;

                            int priority = -1;
                            MagicWeatherAdapter adapter = this.adapter;
                            if (adapter != null) {
                                List tempList = adapter.getCurrentList();
                                if (tempList != null) {
                                    BaseCard cardInfoBean = (BaseCard) tempList.get(cardPosition);
                                    if (cardInfoBean != null) {
                                        priority = cardInfoBean.priority;
                                    }
                                }
                            }

                            int viewType = -1;
                            MagicWeatherAdapter adapter2 = this.adapter;
                            if (adapter2 != null) {
                                viewType = adapter2.getItemViewType(cardPosition);
                            }

                            // The drawable is chosen from this ratio, the adapter view type, the
                            // card priority and the RecyclerView and image widths; a null result
                            // leaves the current image in place.
                            Drawable drawable = AppUtils.getCardDrawable(
                                    this.context,
                                    calcHeight,
                                    viewType,
                                    priority,
                                    recyclerView.getWidth(),
                                    calculatedWidth
                            );

                            if (drawable != null) {
                                imageView.setImageDrawable(drawable);
                            }
                        }


                    }

                    // Only RadiusRainEffectView image views are shown, have their alpha animator
                    // started and are recorded in animatedViews, which is why clearAnimations can
                    // cast every value to that type.
                    if (imageView != null && imageView instanceof RadiusRainEffectView) {
                        imageView.setVisibility(View.VISIBLE);
                        ObjectAnimator mAlphaAnim = ((RadiusRainEffectView) imageView).getAlphaAnimator();
                        if (mAlphaAnim != null) {
                            mAlphaAnim.start();
                        }
                        animatedViews.put(cardPosition, imageView);

                        // Apply animation
                        if (animationTime > 0) {
                            if (cardType == 2) {
                                CardGroupPair cardGroupPair = (weatherHomeScrollController != null)
                                        ? weatherHomeScrollController.getCardGroupPair() : null;

                                if (cardGroupPair != null) {
                                    CardGroupViews cardGroupViews = cardGroupPair.getCardGroupViews();
                                    Triple allViews = cardGroupViews != null ? cardGroupViews.getTripleViews() : null;

                                    // For the triple, step 3 at the matching entry fades the first
                                    // view, step 2 on the next entry the second and step 1 on the
                                    // one after the third.
                                    switch (animationTime) {
                                        case 1: {
                                            View targetView = allViews != null ? (View) allViews.getThird() : null;
                                            if (targetView != null) {
                                                targetView.setAlpha(0f);
                                            }

                                            if (targetView != null) {
                                                targetView.animate()
                                                        .alpha(1.0F)
                                                        .setDuration(2400)
                                                        .start();
                                            }
                                            break;
                                        }
                                        case 2: {
                                            View targetView = allViews != null ? (View) allViews.getSecond() : null;
                                            if (targetView != null) {
                                                targetView.setAlpha(0f);
                                            }

                                            if (targetView != null) {
                                                targetView.animate()
                                                        .alpha(1.0F)
                                                        .setDuration(2400)
                                                        .start();
                                            }
                                            break;
                                        }
                                        case 3: {
                                            View targetView = allViews != null ? (View) allViews.getFirst() : null;
                                            if (targetView != null) {
                                                targetView.setAlpha(0f);
                                            }

                                            if (targetView != null) {
                                                targetView.animate()
                                                        .alpha(1.0F)
                                                        .setDuration(2400)
                                                        .start();
                                            }
                                        }
                                    }
                                }

                            } else if (cardType == 3) {
                                CardGroupPair cardGroupPair = (weatherHomeScrollController != null)
                                        ? weatherHomeScrollController.getCardGroupPair() : null;

                                if (cardGroupPair != null) {
                                    CardGroupViews cardGroupViews = cardGroupPair.getCardGroupViews();
                                    Pair allViews = cardGroupViews != null ? cardGroupViews.getPairViews() : null;

                                    // For the pair, step 2 at the matching entry fades the first
                                    // view and step 1 on the next entry the second.
                                    switch (animationTime) {
                                        case 1: {
                                            View targetView = allViews != null ? (View) allViews.getSecond() : null;
                                            if (targetView != null) {
                                                targetView.setAlpha(0f);
                                            }

                                            if (targetView != null) {
                                                targetView.animate()
                                                        .alpha(1.0F)
                                                        .setDuration(2400)
                                                        .start();
                                            }
                                            break;
                                        }
                                        case 2: {
                                            View targetView = allViews != null ? (View) allViews.getFirst() : null;
                                            if (targetView != null) {
                                                targetView.setAlpha(0f);
                                            }

                                            if (targetView != null) {
                                                targetView.animate()
                                                        .alpha(1.0F)
                                                        .setDuration(2400)
                                                        .start();
                                            }
                                            break;
                                        }
                                    }
                                }
                            } else if (cardType == 6) {
                                CardGroupPair cardGroupPair = (weatherHomeScrollController != null)
                                        ? weatherHomeScrollController.getCardGroupPair() : null;

                                if (cardGroupPair != null) {
                                    CardGroupViews cardGroupViews = cardGroupPair.getCardGroupViews();
                                    // The single view is faded only at the matching entry, since
                                    // its countdown starts at 1.
                                    View targetView = cardGroupViews != null ? cardGroupViews.getSingleView() : null;
                                    if (targetView != null) {
                                        targetView.setAlpha(0f);
                                    }

                                    if (targetView != null) {
                                        ViewPropertyAnimator animator = targetView.animate();
                                        if (animator != null) {
                                            ViewPropertyAnimator alphaAnimator = animator.alpha(1.0F);
                                            if (alphaAnimator != null) {
                                                ViewPropertyAnimator durationAnimator = alphaAnimator.setDuration(2400);
                                                if (durationAnimator != null) {
                                                    durationAnimator.start();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Decremented for every entry, animated or skipped, so the fade follows the map's
            // iteration order rather than card positions.
            animationTime -= 1;
        }
    }

    /**
     * Clear all animations
     */
    public final void clearAnimations() {
        animationQueue.clear();
        finishedViews.clear();

        // Cancel animations
        Collection collection = animatedViews.values();
        // Cancelling each alpha animator and hiding the view, then clearing the map, lets the next
        // applyCardAnimations call treat these cards as new and animate them again.
        for (RadiusRainEffectView view : (Collection<RadiusRainEffectView>) collection) {
            if (view != null) {
                Animator animator = view.getAlphaAnimator();
                if (animator != null) {
                    animator.cancel();
                }
                ((View) view).setVisibility(View.GONE);
            }
        }

        animatedViews.clear();
    }

    /**
     * Stop rain animation
     */
    public final void stopRainAnimation() {
        Logger2.debug(tag, "RainEffect stopRainAnimation");
        RainEffect rainEffect = this.rainEffect;
        if (rainEffect != null) {
            rainEffect.stopRainTransitionAnimation();
        }

        // Each view's hardware bitmap is released separately, and an exception is logged rather
        // than thrown so the remaining views are still released.
        for (Object o : rainViews) {
            RainEffectView rainView = (RainEffectView) o;
            try {
                rainView.setHardwareBitmap(null, null);
            } catch (Exception e) {
                Logger2.error(tag, "stopRainAnimation Exception = " + e);
            }
        }
        rainViews.clear();
        // Dropping the effect makes the next setRainAnimationView build a new one, sized with the
        // retained maxHeight.
        this.rainEffect = null;
    }
}

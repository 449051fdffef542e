/*
 * Binds the origin-and-destination travel card. It turns an OriginDestinationBean into text,
 * visibility and clickability on the card's child views, then attaches click handlers and
 * accessibility behaviour to them. bindDetails is the entry point. It calls fillCityViews first,
 * because that method looks up the child views and stores them in the fields every later step
 * reads. Each field is fetched only while it is still null, so rebinding reuses the same views and
 * only refreshes their state. For each city, either a select prompt or the city name with a
 * caption is shown, and the bean's loading state sets the look of the loading button, background
 * and hint.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import com.hihonor.android.totemweather.AppUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.android.totemweather.ClickHandler;
import com.hihonor.android.totemweather.OriginDescAccessibilityDelegate;
import com.hihonor.android.totemweather.OriginDestinationBean;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.TravelClickListener;
import com.hihonor.android.totemweather.WeatherApplication;
import com.hihonor.android.totemweather.WeatherCallback;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.WeatherUtils;
import com.hihonor.android.totemweather.view.LoadingButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;

/**
 * 出行适宜
 */
public final class OriginDesViewHolder extends BasicViewHolder {
    /**
     * Prompt view shown in place of the origin name while the bean's origin equals the
     * select_ori_city string; fillCityViews swaps it with startCityName and startCityDesc, and it
     * carries click code 0.
     */
    private HwTextView selectOriCity;
    
    private HwTextView selectDesCity;
    
    private HwTextView endCityName;
    
    private HwTextView startCityName;
    
    private HwTextView endCityDesc;
    
    private HwTextView startCityDesc;
    
    /**
     * Icon between the two cities. It gets click code 3 and a ViewAccessibilityDelegate, and sits
     * in the accessibility traversal chain between the origin caption and the destination area.
     */
    private ImageView destinationCityIcon;
    
    private HwTextView endCityTime;
    
    private HwTextView startCityTime;
    
    private HwTextView endCityTimeDesc;
    
    private HwTextView startCityTimeDesc;
    
    /**
     * Button whose look and clickable flag follow the bean's loading-state ordinal in
     * fillCityViews; its click goes through ClickHandler rather than TravelClickListener.
     */
    private LoadingButton loadingButton;
    
    /**
     * Tappable area around the origin; it gets click code 8, accessibility delegate index 0, and
     * heads the traversal chain set in bindDetails.
     */
    private View selectOriCityArea;
    
    private View selectDesCityArea;
    
    /**
     * Background image that, like hintTravel, is shown for loading ordinals 0 to 2 and set to GONE
     * for any other ordinal.
     */
    private HwImageView travelBg;    
    
    private HwTextView hintTravel;   
    
    /**
     * Container of the origin time views; it only gets click code 4 and delegate index 2 while the
     * touch-exploration check returns true.
     */
    private ConstraintLayout oriCityTime;   
    
    private ConstraintLayout desCityTime;    
    
    /**
     * Callback held through a weak reference that bindDetails replaces on every call and reads
     * back straight away to build the click listeners.
     */
    private WeakReference<WeatherCallback> listenerRef;
    
    public final static int DEFAULT_TYPE = 0;
    
    /**
     * Child views are not looked up here; every view field stays null until fillCityViews runs for
     * the first time.
     */
    public OriginDesViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Static accessors that return the holder's cached time and name views; each returns null
     * until fillCityViews has run once on that holder.
     */
    public static final HwTextView getEndCityTime(OriginDesViewHolder holder) {
        return holder.endCityTime;
    }

    public static final HwTextView getEndCityTimeDesc(OriginDesViewHolder holder) {
        return holder.endCityTimeDesc;
    }

    public static final HwTextView getEndCityName(OriginDesViewHolder holder) {
        return holder.endCityName;
    }

    public static final HwTextView getStartCityTime(OriginDesViewHolder holder) {
        return holder.startCityTime;
    }

    public static final HwTextView getStartCityTimeDesc(OriginDesViewHolder holder) {
        return holder.startCityTimeDesc;
    }

    public static final HwTextView getStartCityName(OriginDesViewHolder holder) {
        return holder.startCityName;
    }

    @Override
    public final void bindDetails(BasicViewHolder basicViewHolder, SecondItemData secondItemData,
            WeatherCallback listener) {
        // The listener is checked before the type test, so the check also applies to items this
        // holder goes on to skip.
        Preconditions.checkParameterNotNull(listener, "listener");
        // Any other bean or holder type returns at once, leaving the views and handlers from an
        // earlier bind as they were.
        if (!(secondItemData instanceof OriginDestinationBean) || !(basicViewHolder instanceof OriginDesViewHolder)) {
            return;
        }
        listenerRef = new WeakReference(listener);
        // This call must come before the listener wiring below. On the first bind every view field
        // is null until fillCityViews looks it up, so the reverse order would attach no handlers.
        fillCityViews(secondItemData, basicViewHolder);
        WeatherCallback listener2  = null;        
        // The reference was just built from a parameter the caller still holds, so get() returns
        // that listener here.
        if (listenerRef != null) {
            listener2 = listenerRef.get();         
        }
        if (listener2 != null) {
            if (loadingButton != null) {
                // The loading button uses ClickHandler with code 7. Every other view shares the
                // same callback through a TravelClickListener with a distinct integer code; codes
                // 0 to 14 are each used exactly once across the views.
                loadingButton.setOnClickListener(new ClickHandler(7, loadingButton, listener2));
            }
            if (selectOriCity != null) {
                selectOriCity.setOnClickListener(new TravelClickListener(listener2, 0));
            }
            if (startCityName != null) {
                startCityName.setOnClickListener(new TravelClickListener(listener2, 6));
            }            
            if (startCityDesc != null) {
                startCityDesc.setOnClickListener(new TravelClickListener(listener2, 7));
            }
            if (selectOriCityArea != null) {
                selectOriCityArea.setOnClickListener(new TravelClickListener(listener2, 8));
            }
            if (selectDesCityArea != null) {
                selectDesCityArea.setOnClickListener(new TravelClickListener(listener2, 9));
            }
            if (selectDesCity != null) {
                selectDesCity.setOnClickListener(new TravelClickListener(listener2, 10));
            }
            if(endCityName != null){
                endCityName.setOnClickListener(new TravelClickListener(listener2, 11));
            }
            if(endCityDesc != null){
                endCityDesc.setOnClickListener(new TravelClickListener(listener2, 12));
            }
            if (endCityTime != null) {
                endCityTime.setOnClickListener(new TravelClickListener(listener2, 13));
            }
            if (endCityTimeDesc != null) {
                endCityTimeDesc.setOnClickListener(new TravelClickListener(listener2, 14));
            }
            if (startCityTime != null) {
                startCityTime.setOnClickListener(new TravelClickListener(listener2, 1));
            }
            if (startCityTimeDesc != null) {
                startCityTimeDesc.setOnClickListener(new TravelClickListener(listener2, 2));
            }
            if (destinationCityIcon != null) {
                destinationCityIcon.setOnClickListener(new TravelClickListener(listener2, 3));
            }
            // The two time containers get click handlers only while touch exploration is reported
            // on. Otherwise they keep any listener they had before, and the time text views inside
            // them carry codes 1, 2, 13 and 14.
            if (AppUtils.isTouchExplorationEnabled2(WeatherApplication.getAppContext())) {
                if (oriCityTime != null) {
                    oriCityTime.setOnClickListener(new TravelClickListener(listener2, 4));
                }
                if (desCityTime != null) {
                    desCityTime.setOnClickListener(new TravelClickListener(listener2, 5));
                }
            }
        }
        // Runs whether or not the listener branch ran, and only under touch exploration. The city
        // icon, both select areas and both time containers become focusable and get accessibility
        // delegates; the areas and containers are numbered 0 to 3.
        if (AppUtils.isTouchExplorationEnabled2(WeatherApplication.getAppContext())) {
            View view1 = this.destinationCityIcon;
            if(view1 != null){
                view1.setFocusable(true);
            }
            View view2 = this.destinationCityIcon;
            if(view2 != null){
                view2.setAccessibilityDelegate(new ViewAccessibilityDelegate());
            }
            View view3 = this.selectOriCityArea;
            if(view3 != null){
                view3.setFocusable(true);
            }
            View view4 = this.selectOriCityArea;
            if(view4 != null){
                view4.setAccessibilityDelegate(new OriginDescAccessibilityDelegate(this, 0));
            }
            View view5 = this.selectDesCityArea;
            if(view5 != null){
                view5.setFocusable(true);
            }
            View view6 = this.selectDesCityArea;
            if(view6 != null){
                view6.setAccessibilityDelegate(new OriginDescAccessibilityDelegate(this, 1));
            }
            View view7 = this.oriCityTime;
            if(view7 != null){
                view7.setFocusable(true);
            }
            View view8 = this.oriCityTime;
            if(view8 != null){
                view8.setAccessibilityDelegate(new OriginDescAccessibilityDelegate(this, 2));
            }
            View view9 = this.desCityTime;
            if(view9 != null){
                view9.setFocusable(true);
            }              
            View view10 = this.desCityTime;
            if(view10 != null){
                view10.setAccessibilityDelegate(new OriginDescAccessibilityDelegate(this, 3));              
            }

            // Each setAccessibilityTraversalBefore call makes its view come before the view with
            // the given id. This chains the order: origin area, origin name, origin caption, city
            // icon, destination area, destination name, destination caption.
            View view11 = this.selectOriCityArea;
            if(view11 != null){
                view11.setAccessibilityTraversalBefore(R.id.start_city_name);
            }            
            View view12 = this.startCityName;
            if(view12 != null){
                view12.setAccessibilityTraversalBefore(R.id.start_city_desc);              
            }
            View view13 = this.startCityDesc;
            if(view13 != null){
                view13.setAccessibilityTraversalBefore(R.id.second_origin_destination_city_icon);
            }
            
            View view14 = this.destinationCityIcon;
            if(view14 != null){
                view14.setAccessibilityTraversalBefore(R.id.select_des_city_area); 
            }
            View view15 = this.selectDesCityArea;
            if(view15 != null){
                view15.setAccessibilityTraversalBefore(R.id.end_city_name);
            }            
            View view16 = this.endCityName;
            if(view16 != null){
                view16.setAccessibilityTraversalBefore(R.id.end_city_desc);              
            }
        }
    }

    /**
     * The passed holder is used only as the source for view lookups; the views found are stored in
     * this holder's fields and then updated from the bean.
     */
    public final void fillCityViews(SecondItemData item, BasicViewHolder viewHolder) {
        // viewHolder is checked before the bean type, so the check also applies to items skipped
        // below.
        Preconditions.checkParameterNotNull(viewHolder, "viewHolder");
        if (!(item instanceof OriginDestinationBean)) {
            return;
        }
        // A field is looked up only while it is null, so the first call fixes which views this
        // holder uses. A later call with another viewHolder still updates the views found first.
        if( selectOriCity == null){
            selectOriCity = (HwTextView)viewHolder.findCachedView(R.id.select_ori_city);
        }
        if(selectDesCity == null){
            selectDesCity = (HwTextView)viewHolder.findCachedView(R.id.select_des_city);
        }
        if(endCityName == null){
            endCityName = (HwTextView)viewHolder.findCachedView(R.id.end_city_name);
        }
        if(startCityName == null){
            startCityName = (HwTextView)viewHolder.findCachedView(R.id.start_city_name);
        }
        if(endCityDesc == null){
            endCityDesc = (HwTextView)viewHolder.findCachedView(R.id.end_city_desc);
        }
        if(startCityDesc == null){
            startCityDesc = (HwTextView)viewHolder.findCachedView(R.id.start_city_desc);
        }
        if(destinationCityIcon == null){
            destinationCityIcon = (ImageView)viewHolder.findCachedView(R.id.second_origin_destination_city_icon);         
        }
        if(endCityTime == null){
            endCityTime = (HwTextView)viewHolder.findCachedView(R.id.end_city_time);
        }
        if(startCityTime == null){
            startCityTime = (HwTextView)viewHolder.findCachedView(R.id.start_city_time);         
        }
        if(endCityTimeDesc == null){
            endCityTimeDesc = (HwTextView)viewHolder.findCachedView(R.id.end_city_time_desc);           
        }
        if(startCityTimeDesc == null){
            startCityTimeDesc = (HwTextView)viewHolder.findCachedView(R.id.start_city_time_desc);          
        }
        if(loadingButton == null){
            loadingButton = (LoadingButton)viewHolder.findCachedView(R.id.loading_btn);          
        }
        if(selectOriCityArea == null){
            selectOriCityArea = viewHolder.findCachedView(R.id.select_ori_city_area);        	
        }
        if(selectDesCityArea == null){
            selectDesCityArea = viewHolder.findCachedView(R.id.select_des_city_area);         
        }
        if(travelBg == null){
            travelBg = (HwImageView)viewHolder.findCachedView(R.id.travel_bg);         
        }
        if(hintTravel == null){
            hintTravel = (HwTextView)viewHolder.findCachedView(R.id.hint_travel);          
        }
        if(oriCityTime == null){
            oriCityTime = (ConstraintLayout)viewHolder.findCachedView(R.id.ori_city_time);
        }
        if(desCityTime == null){
            desCityTime = (ConstraintLayout)viewHolder.findCachedView(R.id.des_city_time);
        }

        // When the bean's origin text equals the select_ori_city string, prompt mode is shown. Any
        // other value, including null, which TextUtils.equals does not match, is treated as a city
        // name.
        OriginDestinationBean originDestinationBean = (OriginDestinationBean) item;
        if (TextUtils.equals(originDestinationBean.getOriCity(),
                WeatherApplication.getAppContext().getString(R.string.select_ori_city))) {
            TextView textView1 = this.selectOriCity;
            if(textView1 != null){
                // Writes the same prompt string the comparison matched, so the prompt text always
                // equals the bean's origin text in this branch.
                textView1.setText(
                        WeatherApplication.getAppContext().getString(R.string.select_ori_city));
            }
            View view1 = this.selectOriCity;
            if (view1 != null) {
                view1.setVisibility(View.VISIBLE);
            }
            View view2 = this.selectOriCity;
            if(view2 != null){
                view2.setClickable(true);
            }
            View view3 = this.selectOriCity;
            if(view3 != null){
                view3.setFocusable(true);
            }
            // INVISIBLE rather than GONE keeps the layout space of the hidden name and caption, so
            // switching between prompt and city does not move the other views. Focusable is also
            // cleared on the hidden views.
            View view4 = this.startCityName;
            if (view4 != null) {
                view4.setVisibility(View.INVISIBLE);
            }
            View view5 = this.startCityName;
            if(view5 != null){
                view5.setClickable(false);
            }
            View view6 = this.startCityName;
            if(view6 != null){
                view6.setFocusable(false);
            }
            View view7 = this.startCityDesc;
            if (view7 != null) {
                view7.setVisibility(View.INVISIBLE);
            }
            View view8 = this.startCityDesc;
            if(view8 != null){
                view8.setClickable(false);
            }
            View view9 = this.startCityDesc;
            if(view9 != null){
                view9.setFocusable(false);
            }
        } else {
            // City mode shows the bean's origin text as the name and the fixed start_ori_city
            // string as the caption, marks both clickable and focusable, and hides the prompt the
            // same way.
            TextView textView1 = this.startCityName;
            if(textView1 != null){
                textView1.setText(originDestinationBean.getOriCity());
            }
            View view2 = this.startCityName;
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
            }
            View view3 = this.startCityName;
            if(view3 != null){
                view3.setClickable(true);
            }
            View view4 = this.startCityName;
            if(view4 != null){
                view4.setFocusable(true);
            }
            TextView textView2 = this.startCityDesc;
            if(textView2 != null){
                textView2.setText(WeatherApplication.getAppContext().getString(R.string.start_ori_city));
            }
            View view5 = this.startCityDesc;
            if (view5 != null) {
                view5.setVisibility(View.VISIBLE);
            }
            View view6 = this.startCityDesc;
            if(view6 != null){
                view6.setClickable(true);
            }
            View view7 = this.startCityDesc;
            if(view7 != null){
                view7.setFocusable(true);
            }
            View view8 = this.selectOriCity;
            if (view8 != null) {
                view8.setVisibility(View.INVISIBLE);
            }
            View view9 = this.selectOriCity;
            if(view9 != null){
                view9.setClickable(false);
            }
            View view10 = this.selectOriCity;
            if(view10 != null){
                view10.setFocusable(false);
            }      
        }

        // The destination side repeats the origin logic with select_des_city, selectDesCity,
        // endCityName, endCityDesc and the start_des_city caption.
        if (TextUtils.equals(originDestinationBean.getDesCity(),
                WeatherApplication.getAppContext().getString(R.string.select_des_city))) {
            TextView textView1 = this.selectDesCity;
            if(textView1 != null){
                textView1.setText(WeatherApplication.getAppContext().getString(R.string.select_des_city));
            }
            View view2 = this.selectDesCity;
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
            }
            View view3 = this.selectDesCity;
            if(view3 != null){
                view3.setClickable(true);
            }
            View view4 = this.selectDesCity;
            if(view4 != null){
                view4.setFocusable(true);
            }            
            View view5 = this.endCityName;
            if (view5 != null) {
                view5.setVisibility(View.INVISIBLE);
            }            
            View view6 = this.endCityName;
            if(view6 != null){
                view6.setClickable(false);
            }
            View view7 = this.endCityName;
            if(view7 != null){
                view7.setFocusable(false);
            }            
            View view8 = this.endCityDesc;
            if (view8 != null) {
                view8.setVisibility(View.INVISIBLE);
            }
            View view9 = this.endCityDesc;
            if(view9 != null){
                view9.setClickable(false);
            }
            View view10 = this.endCityDesc;
            if(view10 != null){
                view10.setFocusable(false);
            }           
        } else {
            TextView textView1 = this.endCityName;
            if(textView1 != null){
                textView1.setText(originDestinationBean.getDesCity());
            }
            View view2 = this.endCityName;
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
            }
            View view3 = this.endCityName;
            if(view3 != null){
                view3.setClickable(true);
            }
            View view4 = this.endCityName;
            if(view4 != null){
                view4.setFocusable(true);
            }            
            TextView textView2 = this.endCityDesc;
            if(textView2 != null){
                textView2.setText(WeatherApplication.getAppContext().getString(R.string.start_des_city));
            }
            View view5 = this.endCityDesc;
            if (view5 != null) {
                view5.setVisibility(View.VISIBLE);
            }
            View view6 = this.endCityDesc;
            if(view6 != null){
                view6.setClickable(true);
            }
            View view7 = this.endCityDesc;
            if(view7 != null){
                view7.setFocusable(true);
            }            
            View view8 = this.selectDesCity;
            if (view8 != null) {
                view8.setVisibility(View.INVISIBLE);
            }
            View view9 = this.selectDesCity;
            if(view9 != null){
                view9.setClickable(false);
            }
            View view10 = this.selectDesCity;
            if(view10 != null){
                view10.setFocusable(false);
            }            
        }
        // Times and their captions are copied from the bean as given and made visible on every
        // bind, whatever the city mode or loading state.
        TextView textView5 = this.startCityTime;
        if(textView5 != null){
            textView5.setText(originDestinationBean.getOriCityTime());
        }
        TextView textView6 = this.startCityTimeDesc;
        if(textView6 != null){
            textView6.setText(originDestinationBean.getOriCityTimeDesc());
        }
        View view11 = this.startCityTime;
        if (view11 != null) {
            view11.setVisibility(View.VISIBLE);
        }
        View view12 = this.startCityTimeDesc;
        if (view12 != null) {
            view12.setVisibility(View.VISIBLE);
        }
        TextView textView3 = this.endCityTime;
        if(textView3 != null){
            textView3.setText(originDestinationBean.getDesCityTime());
        }
        TextView textView4 = this.endCityTimeDesc;
        if(textView4 != null){
            textView4.setText(originDestinationBean.getDesCityTimeDesc());
        }
        View view13 = this.endCityTime;
        if (view13 != null) {
            view13.setVisibility(View.VISIBLE);
        }
        View view14 = this.endCityTimeDesc;
        if (view14 != null) {
            view14.setVisibility(View.VISIBLE);
        }

        // The loading state's enum ordinal picks the button look: 0 calls showLoading, 1 calls
        // showDisabled, 2 calls showLoaded, and only 2 sets clickable to true. Any other ordinal
        // sets the button to GONE. For example, a bean in ordinal 2 gets showLoaded, VISIBLE and
        // clickable true. Because this depends on ordinals, reordering the enum's constants
        // changes the mapping.
        switch (originDestinationBean.getLoadingState().ordinal()) {
            case 0:
                LoadingButton loadingButton1 = this.loadingButton;
                if (loadingButton1 != null) {
                    loadingButton1.showLoading();
                }
                View view15 = this.loadingButton;
                if (view15 != null) {
                    view15.setVisibility(View.VISIBLE);
                }
                View view16 = this.loadingButton;
                if(view16 != null){
                    view16.setClickable(false);
                }
                break;
            case 1:
                LoadingButton loadingButton2 = this.loadingButton;
                if (loadingButton2 != null) {
                    loadingButton2.showDisabled();
                }
                View view17 = this.loadingButton;
                if (view17 != null) {
                    view17.setVisibility(View.VISIBLE);
                }
                View view18 = this.loadingButton;
                if(view18 != null){
                    view18.setClickable(false);
                }
                break;
            case 2:
                LoadingButton loadingButton3 = this.loadingButton;
                if (loadingButton3 != null) {
                    loadingButton3.showLoaded();
                }
                View view19 = this.loadingButton;
                if (view19 != null) {
                    view19.setVisibility(View.VISIBLE);
                }
                View view20 = this.loadingButton;
                if(view20 != null){
                    view20.setClickable(true);
                }
                break;
            default:
                View view21 = this.loadingButton;
                if (view21 != null) {
                    view21.setVisibility(View.GONE);
                }
                break;
        }

        // The same ordinal drives the background and hint. Ordinals 0, 1 and 2 show both, which
        // matches the cases where the button is visible.
        switch (originDestinationBean.getLoadingState().ordinal()) {
            case 0:
                View view22 = this.travelBg;
                if (view22 != null) {
                    view22.setVisibility(View.VISIBLE);
                }
                View view23 = this.hintTravel;
                if (view23 != null) {
                    view23.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                View view24 = this.travelBg;
                if (view24 != null) {
                    view24.setVisibility(View.VISIBLE);
                }
                View view25 = this.hintTravel;
                if (view25 != null) {
                    view25.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                View view26 = this.travelBg;
                if (view26 != null) {
                    view26.setVisibility(View.VISIBLE);
                }
                View view27 = this.hintTravel;
                if (view27 != null) {
                    view27.setVisibility(View.VISIBLE);
                }
                break;
            // Any other ordinal hides the background and hint with GONE, just as the first switch
            // hides the button.
            default:
                View view28 = this.travelBg;
                if (view28 != null) {
                    view28.setVisibility(View.GONE);
                }
                View view29 = this.hintTravel;
                if (view29 != null) {
                    view29.setVisibility(View.GONE);
                }
                break;
        }
    }
    
}

/*
 * Clickable link span for agreement and privacy text. A click opens the page picked by the type
 * fixed at construction, and updateDrawState colours the link for the current mode. The context is
 * held through a WeakReference, so a span kept by its text does not keep the context alive; once
 * the context is collected, clicks do nothing and only the base link styling is applied. A
 * colorRes of -1 means no explicit colour, and inDarkStyle switches both methods to their
 * dark-style behaviour.
 */
package com.hihonor.android.totemweather;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.lang.ref.WeakReference;

public final class UserAgreementSpan extends ClickableSpan {
    private final int type;
    private int colorRes;
    private WeakReference contextRef;
    private boolean inDarkStyle;

    public UserAgreementSpan(Context context, int i) {
        super();
        Preconditions.checkParameterNotNull(context, "context");
        this.type = i;
        this.colorRes = -1;
        this.contextRef = new WeakReference(context);
        this.inDarkStyle = false;
    }

    @Override
    public final void onClick(View view) {
        Preconditions.checkParameterNotNull(view, "view");
        WeakReference weakReference = this.contextRef;
        if (weakReference != null) {
            Context context = (Context) weakReference.get();
            if (context != null) {
                // Type 0 opens terms with the agreement URL, 1 ShowDialogActivity, 2
                // AdditionalServiceActivity, 3 terms with the privacy URL, 4
                // PersonalADRecommendActivity and 100 the contact-us URL; any other type does
                // nothing.
                int i = this.type;
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            if (i != 3) {
                                if (i != 4) {
                                    if (i == 100) {
                                        final String string = context.getResources().getString(R.string.contact_us_url);
                                        // During the setup stage nothing is opened and nothing is
                                        // logged.
                                        if (!AppUtils.isInSetupStage(context)) {
                                            Intent intent = new Intent();
                                            intent.setAction("android.intent.action.VIEW");
                                            // 0x10000000 is FLAG_ACTIVITY_NEW_TASK, which lets the
                                            // VIEW intent start from a context that is not an
                                            // activity.
                                            intent.setFlags(268435456);
                                            intent.setData(Uri.parse(string));
                                            try {
                                                context.startActivity(intent);
                                            } catch (ActivityNotFoundException unused) {
                                                Logger2.warn("UserAgreementUtil", "jumpToOther ActivityNotFoundException");
                                            }
                                        }
                                    }
                                } else {
                                    Intent intent = new Intent();
                                    // The target is given by explicit package and class name, not
                                    // by a class literal.
                                    intent.setComponent(new ComponentName("com.hihonor.android.totemweather", "com.hihonor.android.totemweather.PersonalADRecommendActivity"));
                                    try {
                                        if (context instanceof ExternalPrivacyHalfPopActivity) {
                                            // 0x10008000 is NEW_TASK plus FLAG_ACTIVITY_CLEAR_TASK
                                            // and is used when the span sits in
                                            // ExternalPrivacyHalfPopActivity; other contexts get
                                            // NEW_TASK alone.
                                            intent.setFlags(268468224);
                                        } else {
                                            intent.setFlags(268435456);
                                        }
                                        context.startActivity(intent);
                                    } catch (ActivityNotFoundException unused2) {
                                        Logger2.warn("UserAgreementUtil", "jumpToPersonalADRecommendActivity ActivityNotFoundException");
                                    }
                                }
                            } else if (this.inDarkStyle) {
                                // Dark style skips the in-app terms page: it reports event 100 and
                                // hands off to jumpToUserAgreement.
                                Preconditions.reportDefaultEvent(100, AppContextHolder.getContext());
                                CoroutineContextUtils.jumpToUserAgreement();
                            } else {
                                Intent intent = new Intent(context, (Class<?>) TermsConditionsNewActivity.class);
                                intent.putExtra("title_string_id", R.string.weather_user_agreement_title);
                                // Passes the privacy URL, whereas type 0 passes the agreement URL.
                                intent.putExtra("conditions_url", AmsUtils.getPrivacyUrl(AppContextHolder.getContext()));
                                try {
                                    if (context instanceof ExternalPrivacyHalfPopActivity) {
                                        intent.setFlags(268468224);
                                    } else {
                                        intent.setFlags(268435456);
                                    }
                                    context.startActivity(intent);
                                } catch (ActivityNotFoundException unused3) {
                                    Logger2.warn("UserAgreementUtil", "jumpToUserPolicyActivity ActivityNotFoundException");
                                }
                            }
                        } else {
                            // Started without any flags, unlike the other branches.
                            Intent intent = new Intent(context, (Class<?>) AdditionalServiceActivity.class);
                            try {
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException unused4) {
                                Logger2.warn("UserAgreementUtil", "AdditionalServiceActivity ActivityNotFoundException");
                            }
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, (Class<?>) ShowDialogActivity.class);
                        try {
                            if (context instanceof ExternalPrivacyHalfPopActivity) {
                                intent.setFlags(268468224);
                            } else {
                                intent.setFlags(268435456);
                            }
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException unused5) {
                            Logger2.warn("UserAgreementUtil", "jumpShowDialogActivity ActivityNotFoundException");
                        }
                    }
                } else if (this.inDarkStyle) {
                    // The same dark-style hand-off as type 3, with event 61.
                    Preconditions.reportDefaultEvent(61, AppContextHolder.getContext());
                    CoroutineContextUtils.jumpToUserAgreement();
                } else {
                    Intent intent = new Intent(context, (Class<?>) TermsConditionsNewActivity.class);
                    intent.putExtra("title_string_id", R.string.user_agreement_title_new);
                    intent.putExtra("conditions_url", AmsUtils.getAgreementUrl(AppContextHolder.getContext()));
                    try {
                        if (context instanceof ExternalPrivacyHalfPopActivity) {
                            intent.setFlags(268468224);
                        } else {
                            // 0x14000000 is NEW_TASK plus FLAG_ACTIVITY_CLEAR_TOP; only this
                            // branch uses it.
                            intent.setFlags(335544320);
                        }
                        // Only this branch also catches any other Exception from startActivity.
                        // The other branches catch only ActivityNotFoundException.
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException unused6) {
                        Logger2.error("UserAgreementUtil", "jumpToWeatherPrivacyPolicy ActivityNotFoundException");
                    } catch (Exception unused7) {
                        Logger2.error("UserAgreementUtil", "jumpToWeatherPrivacyPolicy Exception");
                    }
                }
            }
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        Preconditions.checkParameterNotNull(textPaint, "ds");
        // ClickableSpan's default applies the link colour and underline. Both are overridden
        // below, except when the context has been collected, in which case the default look stays.
        super.updateDrawState(textPaint);
        int resource = -1;
        if (this.inDarkStyle) {
            int i = this.colorRes;
            if (i == -1) {
                // Falls back to the theme's inverse primary text colour when no explicit colour
                // was set.
                i = AppUtils.getMappedThemeResource(R.color.android_attr_text_color_primary_inverse, WeatherApplication.getInstance());
            }
            Context contextE = WeatherApplication.getInstance();
            Preconditions.checkNotNullParam(contextE, "getInstance(...)");
            // Sets ThemeDark on the application instance itself, not only on this span's context.
            contextE.setTheme(R.style.ThemeDark);
            textPaint.setTypeface(AppUtils.getTypeface("HnChinese-medium"));
            textPaint.setColor(contextE.getResources().getColor(i, null));
            textPaint.setUnderlineText(false);
            return;
        }
        WeakReference weakReference = this.contextRef;
        if (weakReference != null) {
            Context context = (Context) weakReference.get();
            if (context != null) {
                // Setup-stage screens use private_policy_from_oobe; other screens use
                // textColorLink.
                int i2 = AppUtils.isInSetupStage(context) ? R.color.private_policy_from_oobe : R.color.textColorLink;
                Resources resources = context.getResources();
                // resource stays -1 only if getResources() returns null.
                if (resources != null) {
                    resource = resources.getColor(i2, null);
                }
                // Both colours are for a light panel: in the system's dark mode the link takes its text view's
                // link colour (the agreement dialogs' dark panel has its own, the light pages' is textColorLink).
                textPaint.setColor(AppUtils.isDarkMode(context) ? textPaint.linkColor : resource);
                textPaint.setUnderlineText(false);
            }
        }
    }
}

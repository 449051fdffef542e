/*
 * Builds the page listing what personal data the app collects. onCreate sets up the UI mode,
 * layout, toolbar and scroll view, and keeps the declaration text view. onResume rebuilds that
 * declaration with a span over the user agreement title. It also fills five rows of three text
 * cells (function, information kind, purpose), each capped to the width of its column title. Every
 * lifecycle and input override wraps its super call in NBS instrumentation calls.
 */
package com.hihonor.android.totemweather;

import android.app.ActionBar;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.android.totemweather.secondpage.activity.BaseFragmentActivity;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 个人信息收集清单页面
 *
 */
@NBSInstrumented
public class InformationCollectedActivity extends BaseFragmentActivity {

    private static final String TAG = "InformationCollectedActivity";
    /**
     * Lower bound for the indexOf result in onResume, which is -1 when the agreement title is
     * absent.
     */
    public static final int ZERO_VALUE = 0;
    /**
     * Assigned only when the looked-up view is an HwTextView; otherwise it stays null and onResume
     * skips the declaration text entirely.
     */
    private HwTextView personalDataCollectedView;

    /**
     * The UI mode object is built and stored before super.onCreate, so it is already in place
     * while the base activity runs its own creation.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Begin and end calls bracket the whole method; the method has a single exit, so the end
        // call is always reached unless something throws.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        UikitModeBuilder uk;
        uk = new UikitModeBuilder(this);
        uk.setListener(UikitModeType.MODE_FULLSCREEN);
        uk.setCornerRadius(R.id.information_collected_tool_bar);
        uk.setCancelable();
        setMUikitModeCompat(uk.build());
        super.onCreate(savedInstanceState);
        Logger2.d(TAG, "onCreate");
        // Must come before the findViewById calls below, since they search the view tree this
        // inflates.
        setContentView(R.layout.activity_information_collection);
        // 创建Toolbar
        setActionBar((HwToolbar) findViewById(R.id.information_collected_tool_bar));
        // The stored mode object may be null, so the background colour is applied only when one
        // exists.
        if (getMUikitModeCompat() != null) {
            getMUikitModeCompat().setBackgroundColor(getColor(
                    R.color.settings_background_color));
        }
        ActionBar bar = getActionBar();
        // getActionBar can return null; when present, the toolbar shows an up arrow but no home
        // icon.
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowHomeEnabled(false);
        }
        View personalDataCollected = findViewById(R.id.personal_data_collected_textView);
        HwScrollView hwScrollView = (HwScrollView) findViewById(R.id.information_collected_scroll_view);
        ViewUtils.initScrollView(hwScrollView);
        // instanceof also rejects a null lookup, so a missing or differently typed view leaves the
        // field null.
        if (personalDataCollected instanceof HwTextView) {
            personalDataCollectedView = (HwTextView) personalDataCollected;
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Runs on every resume, so the declaration text and the table cells are set again each time
     * the page returns to the foreground.
     */
    @Override
    protected final void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        Logger2.d(TAG, "onResume");
        TextView personalDataCollectedDeclare = personalDataCollectedView;
        if (personalDataCollectedDeclare != null) {
            String userAgreementSpan = getString(R.string.user_agreement_title);
            // The title is substituted into the declaration, then located with indexOf, which
            // finds its first occurrence. With title "Agreement" in "Read the Agreement", start is
            // 9 and end is 18, which equals the length, so the span applies.
            String personalDataCollectedDeclareText = getString(R.string.personal_data_collected_declare_1,
                    userAgreementSpan);
            SpannableString span = new SpannableString(personalDataCollectedDeclareText);
            int start = personalDataCollectedDeclareText.indexOf(userAgreementSpan);
            int end = start + userAgreementSpan.length();
            // If the title is not found, start is -1 and the span is skipped, but the plain text
            // is still set below.
            if (start >= ZERO_VALUE && end <= span.length()) {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the title out of
                // the span.
                span.setSpan(new UserAgreementSpan(this, 0), start,
                        end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            personalDataCollectedDeclare.setText(span);
            personalDataCollectedDeclare.setMovementMethod(SpanLinkMovementMethod.getInstance());
        }
        // Each width starts as the window width and is the fallback kept when its column title
        // view is missing.
        int widthFunction , widthInformationKind, widthCollectedPurpose;
        widthFunction = AppUtils.getWindowWidthPixels(this.getWindowManager());
        widthInformationKind = AppUtils.getWindowWidthPixels(this.getWindowManager());
        widthCollectedPurpose = AppUtils.getWindowWidthPixels(this.getWindowManager());
        final View functionTitle = findViewById(R.id.function_title);
        if (functionTitle != null) {
            // This is the width declared in the layout, not the measured width. A fixed size gives
            // pixels, while match_parent or wrap_content give the negative constants -1 or -2.
            ViewGroup.LayoutParams titleLayoutParams = functionTitle.getLayoutParams();
            widthFunction = titleLayoutParams.width;
        }
        final View informationKindTitle = findViewById(R.id.information_kind_title);
        if (informationKindTitle != null) {
            widthInformationKind = informationKindTitle.getLayoutParams().width;
        }
        final View purposeTitle = findViewById(R.id.purpose_title);
        if (purposeTitle != null) {
            widthCollectedPurpose = purposeTitle.getLayoutParams().width;
        }
        // Each of the five rows repeats this pattern. A cell is capped to its column's width and
        // given its string, and cells that are missing or not HwTextView are skipped.
        final View functionText1 = findViewById(R.id.function_text1);
        if(functionText1 instanceof HwTextView){
            final HwTextView functionText = (HwTextView) functionText1;
            functionText.setMaxWidth(widthFunction);
            functionText.setText(R.string.function_text1);
        }
        final View informationKindText = findViewById(R.id.information_kind_text1);
        if(informationKindText instanceof HwTextView){
            final HwTextView informationKind = (HwTextView) informationKindText;
            informationKind.setMaxWidth(widthInformationKind);
            informationKind.setText(R.string.information_kind_text1);
        }
        final View purposeTitle1 = findViewById(R.id.purpose_text1);
        if(purposeTitle1 instanceof HwTextView){
            final HwTextView purposeText = (HwTextView) purposeTitle1;
            purposeText.setMaxWidth(widthCollectedPurpose);
            purposeText.setText(R.string.collected_purpose_text1);
        }
        final View functionText2 = findViewById(R.id.function_text2);
        if(functionText2 instanceof HwTextView){
            final HwTextView functionText = (HwTextView) functionText2;
            functionText.setMaxWidth(widthFunction);
            functionText.setText(R.string.function_text2);
        }
        final View informationText2 = findViewById(R.id.information_kind_text2);
        if(informationText2 instanceof HwTextView){
            final HwTextView informationKind2 = (HwTextView) informationText2;
            informationKind2.setMaxWidth(widthInformationKind);
            informationKind2.setText(R.string.information_kind_text2);
        }
        final View purposeTitle2 = findViewById(R.id.purpose_text2);
        if(purposeTitle2 instanceof HwTextView){
            final HwTextView purposeText2 = (HwTextView) purposeTitle2;
            purposeText2.setMaxWidth(widthCollectedPurpose);
            purposeText2.setText(R.string.collected_purpose_text2);
        }
        // Third row, same column widths as the first two.
        final View functionText3 = findViewById(R.id.function_text3);
        if(functionText3 instanceof HwTextView){
            final HwTextView functionText = (HwTextView) functionText3;
            functionText.setMaxWidth(widthFunction);
            functionText.setText(R.string.function_text3);
        }
        final View informationKindText3 = findViewById(R.id.information_kind_text3);
        if(informationKindText3 instanceof HwTextView){
            final HwTextView informationKind3 = (HwTextView) informationKindText3;
            informationKind3.setMaxWidth(widthInformationKind);
            informationKind3.setText(R.string.information_kind_text3);
        }
        final View purposeTitle3 = findViewById(R.id.purpose_text3);
        if(purposeTitle3 instanceof HwTextView){
            final HwTextView purposeText3 = (HwTextView) purposeTitle3;
            purposeText3.setMaxWidth(widthCollectedPurpose);
            purposeText3.setText(R.string.collected_purpose_text3);
        }
        final View functionText4 = findViewById(R.id.function_text4);
        if(functionText4 instanceof HwTextView){
            final HwTextView functionText = (HwTextView) functionText4;
            functionText.setMaxWidth(widthFunction);
            functionText.setText(R.string.function_text4);
        }
        final View informationKindText4 = findViewById(R.id.information_kind_text4);
        if(informationKindText4 instanceof HwTextView){
            // The local name repeats the one in row three, which is allowed because each is scoped
            // to its own if block.
            final HwTextView informationKind3 = (HwTextView) informationKindText4;
            informationKind3.setMaxWidth(widthInformationKind);
            informationKind3.setText(R.string.information_kind_text4);
        }
        final View purposeTitle4 = findViewById(R.id.purpose_text4);
        if(purposeTitle4 instanceof HwTextView){
            final HwTextView purposeText4 = (HwTextView) purposeTitle4;
            purposeText4.setMaxWidth(widthCollectedPurpose);
            purposeText4.setText(R.string.collected_purpose_text4);
        }
        // Last row; adding a row means another trio of lookups using matching ids and the same
        // three width variables.
        final View functionText5 = findViewById(R.id.function_text5);
        if(functionText5 instanceof HwTextView){
            final HwTextView functionText = (HwTextView) functionText5;
            functionText.setMaxWidth(widthFunction);
            functionText.setText(R.string.function_text5);
        }
        final View informationKindText5 = findViewById(R.id.information_kind_text5);
        if(informationKindText5 instanceof HwTextView){
            final HwTextView informationKind3 = (HwTextView) informationKindText5;
            informationKind3.setMaxWidth(widthInformationKind);
            informationKind3.setText(R.string.information_kind_text5);
        }
        final View purposeTitle5 = findViewById(R.id.purpose_text5);
        if(purposeTitle5 instanceof HwTextView){
            final HwTextView purposeText5 = (HwTextView) purposeTitle5;
            purposeText5.setMaxWidth(widthCollectedPurpose);
            purposeText5.setText(R.string.collected_purpose_text5);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Reports the event to gesture instrumentation first, then returns super's result, so touch
     * handling is unchanged.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Records the key code for instrumentation, then defers to the normal key handling and its
     * return value.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Begin and end calls bracket super.onStart so the instrumentation can time the start phase.
     */
    @Override
    public final void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public final void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Unlike the other hooks, stop has a single instrumentation call made before super.onStop,
     * with no end call.
     */
    @Override
    public final void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}

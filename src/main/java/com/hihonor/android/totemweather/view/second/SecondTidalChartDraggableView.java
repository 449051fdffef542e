/*
 * Shows a tide chart card: a port name, a date with its weekday, the current tide height and phase
 * with an icon, and a draggable chart, all driven by one TidalChartBean. setTidalChartBean stores
 * the bean, fills the labels through updateContent, sets the day-arrow images and passes the
 * selected day's details to the tab listener through refreshConditions. The arrow clicks move the
 * bean's day index and the port popup changes its station index; each then repeats the same
 * updateContent and refreshConditions steps. The chart reports the hovered hour back through a
 * callback that rewrites the labels. Drags, day moves and port switches are each reported to
 * ExposureManager with the location key, port id and source tag.
 */
package com.hihonor.android.totemweather.view.second;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.ExposureManager;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.IndexBeanFactory;
import com.hihonor.android.totemweather.TabTagOwner;
import com.hihonor.android.totemweather.TidalChartBean;
import com.hihonor.android.totemweather.WeatherMarker3;
import com.hihonor.android.totemweather.ZoomListener;
import com.hihonor.android.totemweather.entity.secondview.SecondSunInfo;
import com.hihonor.android.totemweather.entity.secondview.TidalDayDetailInfo;
import com.hihonor.android.totemweather.entity.secondview.TidalDayInfo;
import com.hihonor.android.totemweather.entity.secondview.TidalHourlyInfo;
import com.hihonor.android.totemweather.secondpage.adapter.TidalPortAdapter;
import com.hihonor.android.totemweather.secondpage.fragment.TidalFragment;
import com.hihonor.android.widget.HwPopupWindow;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class SecondTidalChartDraggableView extends RelativeLayout implements ZoomListener, WeatherMarker3 {
    private final String TAG;

    /**
     * True once the first drag since the last content update has been reported; updateContent
     * clears it so each new day or port gets one tab-click report.
     */
    private boolean dragReported;

    private ImageView leftArrow;
    private ImageView rightArrow;
    private HwTextView portNameText;
    private HwTextView dateText;
    private HwTextView tipText;
    private HwTextView heightText;
    /**
     * Hourly entry at the bean's now index, or null when the list is empty or the index is out of
     * range; it decides whether the height and tip labels are shown.
     */
    private TidalHourlyInfo currentHourlyInfo;
    /**
     * Starts as an empty string and setLocationKey rejects null, so exposure reports always get a
     * non-null key.
     */
    private String locationKey;
    private String sourceTag;
    private String portId;
    /**
     * Container of the height and tip labels; its content description joins the height text and
     * the tip text for accessibility.
     */
    private RelativeLayout tideInfoLayout;
    /**
     * Taken from the bean in setTidalChartBean; refreshConditions casts it to TidalFragment, so
     * any other implementation would fail there.
     */
    private TabTagOwner itemClickListener;
    private SecondTidalChartView chartView;
    /**
     * Decides whether the port popup is placed from the left edge instead of the right.
     */
    private boolean isRtl;
    private HwTextView heightTipText;
    private HwTextView noDataTipText;
    /**
     * Built lazily on the first port-name tap and reused afterwards; onPortSelected expects it to
     * exist already.
     */
    private HwPopupWindow popupWindow;
    /**
     * Created together with the popup and given this view as its selection listener, so a row tap
     * comes back through onPortSelected.
     */
    private TidalPortAdapter portAdapter;
    /**
     * Only stored when the bean handed in has today's data; otherwise it keeps its earlier value,
     * which may be null.
     */
    private TidalChartBean tidalChartBean;
    private HwImageView tipIcon;

    public SecondTidalChartDraggableView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SecondTidalChartDraggableView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        TAG = "SecondTidalChartDraggableView";
        locationKey = "";
        sourceTag = "";
        TimeZone.getDefault();
        // Reads the layout direction once at construction; a later direction change is not picked
        // up by this view.
        isRtl = getResources().getConfiguration().getLayoutDirection() == 1;
    }

    /**
     * Toggles the station popup under the port name: the first tap builds it, a tap while it is
     * showing closes it, and any other tap refreshes the list and shows it. The "switch" exposure
     * report is sent on every tap, even when there are no stations and nothing is shown.
     */
    public static void onSwitchPortClick(SecondTidalChartDraggableView view) {
        Logger2.d(view.TAG, "onClick: switch port");
        Preconditions.checkNotNull(view.portNameText);
        // Without a bean or with an empty station list there is nothing to pick, so only an error
        // is logged.
        if (view.tidalChartBean == null || view.tidalChartBean.getStations().isEmpty()) {
            Logger2.e(view.TAG, "showPopupWindow: mTidalChartBean is null, return");
        } else {
            if (view.popupWindow == null) {
                View dialogView = LayoutInflater.from(view.getContext()).inflate(R.layout.dialog_tidal_switch, null, false);
                TidalChartBean bean = view.tidalChartBean;
                Preconditions.checkNotNull(bean);
                // Lists with more than five stations get a fixed height from dimen_200dp so the
                // popup scrolls instead of growing; shorter lists size the popup to its content.
                if (bean.getStations().size() > 5) {
                    view.popupWindow = new HwPopupWindow(dialogView, -2, view.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.dimen_200dp), true);
                } else {
                    view.popupWindow = new HwPopupWindow(dialogView, -2, -2, true);
                }
                PopupWindow popupWindow = view.popupWindow;
                Preconditions.checkNotNull(popupWindow);
                // A transparent background drawable is set so the blurred popup shows no default
                // frame.
                popupWindow.setBackgroundDrawable(new ColorDrawable(view.getContext().getColor(R.color.transparent_color)));
                HwPopupWindow hwPopupWindow = view.popupWindow;
                Preconditions.checkNotNull(hwPopupWindow);
                hwPopupWindow.setBlurEnabled(true, 8);
                HwPopupWindow styledPopupWindow = view.popupWindow;
                Preconditions.checkNotNull(styledPopupWindow);
                styledPopupWindow.setBlurStyle(102);
                RecyclerView recyclerView = dialogView.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
                DividerItemDecoration ditnDecoration = new DividerItemDecoration(recyclerView.getContext(),
                    RecyclerView.VERTICAL);
                ditnDecoration.setDrawable(new ColorDrawable(view.getContext().getColor(R.color.white_10_percent_color)));
                recyclerView.addItemDecoration(ditnDecoration);
                // The adapter gets the current station index along with the names so the selected
                // port can be marked in the list.
                view.portAdapter = new TidalPortAdapter(view.isRtl);
                TidalChartBean bean2 = view.tidalChartBean;
                Preconditions.checkNotNull(bean2);
                List<String> portList = bean2.getStations();
                TidalChartBean tidalChartBean = view.tidalChartBean;
                Preconditions.checkNotNull(tidalChartBean);
                view.portAdapter.setPorts(tidalChartBean.getStationIndex(), portList);
                TidalPortAdapter port = view.portAdapter;
                Preconditions.checkNotNull(port);
                port.setPortSelectListener(view);
                recyclerView.setAdapter(view.portAdapter);
            }

            PopupWindow currentPopup = view.popupWindow;
            // Read before any show or dismiss, so this value tells whether the tap is closing the
            // popup or opening it.
            boolean isShowing = currentPopup != null && currentPopup.isShowing();
            if (isShowing) {
                PopupWindow shownPopup = view.popupWindow;
                if (shownPopup != null) {
                    shownPopup.dismiss();
                }
            } else if (view.portAdapter != null) {
                TidalPortAdapter port2 = view.portAdapter;
                TidalChartBean bean3 = view.tidalChartBean;
                Preconditions.checkNotNull(bean3);
                List<String> portList2 = bean3.getStations();
                TidalChartBean bean4 = view.tidalChartBean;
                Preconditions.checkNotNull(bean4);
                port2.setPorts(bean4.getStationIndex(), portList2);
            }

            Resources resources = view.getContext().getResources();
            int screenWidth = resources.getDisplayMetrics().widthPixels;
            PopupWindow measuredPopup = view.popupWindow;
            Preconditions.checkNotNull(measuredPopup);
            View contentView = measuredPopup.getContentView();
            // The content view is measured before it is shown so its width is known for the
            // position below.
            contentView.measure(0, 0);
            int width = contentView.getMeasuredWidth();
            int[] location = new int[2];
            HwTextView portNameText = view.portNameText;
            Preconditions.checkNotNull(portNameText);
            portNameText.getLocationOnScreen(location);
            int i = location[1];
            // Right-aligned position for left-to-right layouts: for example, screen width 1080,
            // popup width 400 and 37dp equal to 111px give x = 1080 - 400 - 111 = 569.
            int x = (screenWidth - width) - AppUtils.dpToPx(view.getContext(), 37.0f);
            HwTextView anchorText = view.portNameText;
            Preconditions.checkNotNull(anchorText);
            int height = i + anchorText.getHeight();
            // The popup's top sits 4dp below the anchor's bottom: an anchor top of 300px, height
            // 60px and 4dp equal to 12px give y = 372.
            int y = height + AppUtils.dpToPx(view.getContext(), 4.0f);
            if (isShowing) {
                // The tap only closed the popup that was showing.
            } else if (view.isRtl) {
                PopupWindow anchoredPopup = view.popupWindow;
                Preconditions.checkNotNull(anchoredPopup);
                HwTextView anchorView = view.portNameText;
                Preconditions.checkNotNull(anchorView);
                // In right-to-left layouts the popup is instead put 37dp from the left edge,
                // mirroring the other branch's right margin.
                anchoredPopup.showAtLocation(anchorView, 0, AppUtils.dpToPx(view.getContext(), 37.0f), y);
            } else {
                PopupWindow anchoredPopup = view.popupWindow;
                Preconditions.checkNotNull(anchoredPopup);
                HwTextView anchorView = view.portNameText;
                Preconditions.checkNotNull(anchorView);
                anchoredPopup.showAtLocation(anchorView, 0, x, y);
            }
        }
        IndexBeanFactory.getExposureManager();
        ExposureManager.reportTabContent(view.locationKey, view.portId, view.sourceTag, "switch");
    }

    /**
     * Steps the shown day back by one, down to index 0, where the left arrow gets its sub image.
     * The right arrow always gets its normal image here, since moving back means a later day
     * exists.
     */
    public static void onBeforeDayClick(SecondTidalChartDraggableView view) {
        if (view.tidalChartBean != null && view.tidalChartBean.getDayIndex() != 0) {
            Logger2.d(view.TAG, "onClick: before day");
            ImageView rightArrow = view.rightArrow;
            Preconditions.checkNotNull(rightArrow);
            rightArrow.setImageResource(R.drawable.ic_sec_tide_right);
            TidalChartBean tidalChartBean = view.tidalChartBean;
            Preconditions.checkNotNull(tidalChartBean);
            tidalChartBean.setDayIndex(tidalChartBean.getDayIndex() - 1);
            TidalChartBean updatedBean = view.tidalChartBean;
            Preconditions.checkNotNull(updatedBean);
            if (updatedBean.getDayIndex() == 0) {
                ImageView leftArrow = view.leftArrow;
                Preconditions.checkNotNull(leftArrow);
                leftArrow.setImageResource(R.drawable.ic_sec_tide_left_sub);
            } else {
                ImageView leftArrow = view.leftArrow;
                Preconditions.checkNotNull(leftArrow);
                leftArrow.setImageResource(R.drawable.ic_sec_tide_left);
            }
            // Content is rebuilt first so the bean is refreshed for the new day before
            // refreshConditions reads its selected day.
            view.updateContent();
            view.refreshConditions();
            IndexBeanFactory.getExposureManager();
            ExposureManager.reportTabContent(view.locationKey, view.portId, view.sourceTag, "left");
        } else {
            Logger2.d(view.TAG, "onClick: before day, no data or current date is first, return");
        }
    }

    /**
     * Called from the chart's callback when the hovered hour changes; a null entry hides the
     * height, tip and icon instead of clearing their text.
     */
    public static void onHourlyInfoChanged(SecondTidalChartDraggableView view, TidalHourlyInfo bean) {
        if (bean != null) {
            if (view.heightText != null) {
                view.heightText.setVisibility(VISIBLE);
            }

            if (view.tipText != null) {
                view.tipText.setVisibility(VISIBLE);
            }

            if (view.heightText != null) {
                // The tide_height resource is a format string; the entry's height is filled into
                // it.
                String format = String.format(view.getContext().getResources().getString(R.string.tide_height), bean.mHeight);
                view.heightText.setText(format);
            }

            if (view.tipText != null) {
                view.tipText.setText(bean.mFenchao);
            }

            // Type codes "1" to "4" each pick the low, high, top or ebb drawable; any other
            // non-empty code leaves the icon visible with whatever image it had.
            if (!TextUtils.isEmpty(bean.mType)) {
                if (view.tipIcon != null) {
                    view.tipIcon.setVisibility(VISIBLE);
                }

                if (bean.mType.equals("1")) {
                    if (view.tipIcon != null) {
                        view.tipIcon.setImageResource(R.drawable.ic_sec_tidal_low);
                    }
                } else if (bean.mType.equals("2")) {
                    if (view.tipIcon != null) {
                        view.tipIcon.setImageResource(R.drawable.ic_sec_tidal_high);
                    }
                } else if (bean.mType.equals("3")) {
                    if (view.tipIcon != null) {
                        view.tipIcon.setImageResource(R.drawable.ic_sec_tidal_top);
                    }
                } else if (bean.mType.equals("4")) {
                    if (view.tipIcon != null) {
                        view.tipIcon.setImageResource(R.drawable.ic_sec_tidal_ebb);
                    }
                }
            } else if (view.tipIcon != null) {
                view.tipIcon.setVisibility(GONE);
            }

            if (view.tideInfoLayout != null) {
                String formattedHeight = String.format(view.getContext().getResources().getString(R.string.tide_height), bean.mHeight);
                // Height text and tip text are joined with a full-width comma so assistive
                // services read both as one label.
                view.tideInfoLayout.setContentDescription(formattedHeight + "，" + bean.mFenchao);
            }

            if (view.tideInfoLayout != null) {
                // The event is sent after the description is updated so the new values get
                // announced.
                view.tideInfoLayout.sendAccessibilityEvent(32768);
            }
        } else {
            if (view.heightText != null) {
                view.heightText.setVisibility(GONE);
            }

            if (view.tipText != null) {
                view.tipText.setVisibility(GONE);
            }

            if (view.tipIcon != null) {
                view.tipIcon.setVisibility(GONE);
            }
        }
    }

    /**
     * Mirror of onBeforeDayClick: steps forward until the last entry of getDayInfos, where the
     * right arrow gets its sub image, and always resets the left arrow to its normal image.
     */
    public static void onAfterDayClick(SecondTidalChartDraggableView view) {
        if (view.tidalChartBean != null && view.tidalChartBean.getDayIndex() != view.tidalChartBean.getDayInfos().size() - 1) {
            Logger2.d(view.TAG, "onClick: after day");
            ImageView leftArrow = view.leftArrow;
            Preconditions.checkNotNull(leftArrow);
            leftArrow.setImageResource(R.drawable.ic_sec_tide_left);
            TidalChartBean tidalChartBean = view.tidalChartBean;
            Preconditions.checkNotNull(tidalChartBean);
            tidalChartBean.setDayIndex(tidalChartBean.getDayIndex() + 1);
            TidalChartBean updatedBean = view.tidalChartBean;
            Preconditions.checkNotNull(updatedBean);
            if (updatedBean.getDayIndex() == view.tidalChartBean.getDayInfos().size() - 1) {
                ImageView rightArrow = view.rightArrow;
                Preconditions.checkNotNull(rightArrow);
                rightArrow.setImageResource(R.drawable.ic_sec_tide_right_sub);
            } else {
                ImageView rightArrow = view.rightArrow;
                Preconditions.checkNotNull(rightArrow);
                rightArrow.setImageResource(R.drawable.ic_sec_tide_right);
            }
            view.updateContent();
            view.refreshConditions();
            IndexBeanFactory.getExposureManager();
            ExposureManager.reportTabContent(view.locationKey, view.portId, view.sourceTag, "right");
        } else {
            Logger2.d(view.TAG, "onClick: after day, no data or current date is last, return");
        }
    }

    /**
     * Passes the selected day's detail list to the tab listener; nothing is sent when there is no
     * listener, no bean, no selected day or no hourly list for that day.
     */
    private void refreshConditions() {
        if (itemClickListener != null) {
            TidalChartBean bean = tidalChartBean;
            if (bean == null) {
                return;
            }
            TidalDayInfo selectedDay = bean.getSelectedDay();
            if (selectedDay == null || selectedDay.mTidalHourlyInfos == null) {
                return;
            }

            TabTagOwner onItemClickListener = itemClickListener;
            Preconditions.checkNotNull(onItemClickListener);
            List<TidalDayDetailInfo> detailList = null;
            TidalDayInfo dayInfo = (tidalChartBean == null) ? null : tidalChartBean.getSelectedDay();
            if (dayInfo != null) {
                detailList = dayInfo.mDetail;
            }
            // The listener is expected to be the tidal fragment; the detail list passed on may
            // still be null.
            TidalFragment tidalFragment = (TidalFragment) onItemClickListener;

            tidalFragment.onRefreshTidal(detailList);
        } else {
            Logger2.d(TAG, "onClick: refreshConditionsData  mOnItemClickListener or data is null return");
        }
    }

    /**
     * Rebuilds every label from the bean for its current day and station, then hands the bean to
     * the chart. Callers change the day or station index first, so refreshData is what makes the
     * bean match those indices.
     */
    private void updateContent() {
        // The drag-report flag is cleared so the first drag on the new content is reported again.
        dragReported = false;
        if (chartView != null) {
            // The chart's cursor is suppressed, as the labels below fall back to the now entry
            // rather than a hovered hour.
            chartView.suppressCursor();
        }

        if (tidalChartBean == null) {
            return;
        }

        tidalChartBean.refreshData();
        TidalHourlyInfo hourlyInfo = null;
        Preconditions.checkNotNull(tidalChartBean);
        if (!tidalChartBean.getHourlyInfos().isEmpty()) {
            Preconditions.checkNotNull(tidalChartBean);
            // The now index is range-checked before use; an index at or past the end of the list
            // leaves currentHourlyInfo null and hides the labels.
            if (tidalChartBean.getNowIndex() < tidalChartBean.getHourlyInfos().size()) {
                TidalChartBean bean = tidalChartBean;
                Preconditions.checkNotNull(bean);
                TidalHourlyInfo info = (TidalHourlyInfo) bean.getHourlyInfos().get((int) bean.getNowIndex());
                hourlyInfo = info;
            }
        }
        currentHourlyInfo = hourlyInfo;

        if (currentHourlyInfo != null) {
            if (heightText != null) {
                heightText.setVisibility(VISIBLE);
            }

            if (tipText != null) {
                tipText.setVisibility(VISIBLE);
            }

            if (heightText != null) {
                String format = String.format(getContext().getResources().getString(R.string.tide_height), currentHourlyInfo != null ? currentHourlyInfo.mHeight : null);
                heightText.setText(format);
            }

            if (tipText != null) {
                TidalHourlyInfo fenchaoInfo = currentHourlyInfo;
                Preconditions.checkNotNull(fenchaoInfo);
                tipText.setText(fenchaoInfo.mFenchao);
            }

            TidalHourlyInfo typeInfo = currentHourlyInfo;
            Preconditions.checkNotNull(typeInfo);
            if (!TextUtils.isEmpty(typeInfo.mType)) {
                if (tipIcon != null) {
                    tipIcon.setVisibility(VISIBLE);
                }

                TidalHourlyInfo lowInfo = currentHourlyInfo;
                Preconditions.checkNotNull(lowInfo);
                // Same type-code to drawable mapping as onHourlyInfoChanged, so the labels look
                // the same whether they come from the now entry or a hovered hour.
                if (lowInfo.mType.equals("1")) {
                    if (tipIcon != null) {
                        tipIcon.setImageResource(R.drawable.ic_sec_tidal_low);
                    }
                } else {
                    TidalHourlyInfo highInfo = currentHourlyInfo;
                    Preconditions.checkNotNull(highInfo);
                    if (highInfo.mType.equals("2")) {
                        if (tipIcon != null) {
                            tipIcon.setImageResource(R.drawable.ic_sec_tidal_high);
                        }
                    } else {
                        TidalHourlyInfo topInfo = currentHourlyInfo;
                        Preconditions.checkNotNull(topInfo);
                        if (topInfo.mType.equals("3")) {
                            if (tipIcon != null) {
                                tipIcon.setImageResource(R.drawable.ic_sec_tidal_top);
                            }
                        } else {
                            TidalHourlyInfo ebbInfo = currentHourlyInfo;
                            Preconditions.checkNotNull(ebbInfo);
                            if (ebbInfo.mType.equals("4")) {
                                if (tipIcon != null) {
                                    tipIcon.setImageResource(R.drawable.ic_sec_tidal_ebb);
                                }
                            }
                        }
                    }
                }
            } else if (tipIcon != null) {
                tipIcon.setVisibility(GONE);
            }
        } else {
            if (heightText != null) {
                heightText.setVisibility(GONE);
            }

            if (tipText != null) {
                tipText.setVisibility(GONE);
            }

            if (tipIcon != null) {
                tipIcon.setVisibility(GONE);
            }
        }

        if (dateText != null) {
            TidalChartBean dateBean = tidalChartBean;
            // Both the shown text and the weekday come from getTodayDate of the refreshed bean.
            String dateStr = dateBean != null ? dateBean.getTodayDate() : null;
            TidalChartBean dayBean = tidalChartBean;
            String nextDate = null;
            if (dayBean != null) {
                nextDate = dayBean.getTodayDate();
            }

            Context context = getContext();
            String dayOfWeek;
            try {
                // Dates may come as yyyy/MM/dd, normalize to ISO before parsing
                LocalDate date = LocalDate.parse(!TextUtils.isEmpty(nextDate) && nextDate.contains("/") ? nextDate.replace("/", "-") : nextDate,
                        DateTimeFormatter.ISO_LOCAL_DATE);
                // In a Chinese locale one resource string in the weekday name is swapped for
                // another; other locales use the full display name unchanged.
                dayOfWeek = Locale.getDefault().getLanguage().equalsIgnoreCase(Locale.CHINESE.getLanguage())
                        ? date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.getDefault())
                        .replace(context.getString(R.string.weekends_day_01),
                        context.getString(R.string.weekends_day_02))
                        : date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.getDefault());
            } catch (Exception e) {
                Logger2.w("DateInfoUtils", "getDayOfWeekTimestamp error");
                dayOfWeek = "";
            }

            dateText.setText(dateStr + " " + dayOfWeek);
        }

        if (portNameText != null) {
            portNameText.setText(tidalChartBean != null ? tidalChartBean.getStationName() : null);
        }

        // The accessibility description is only updated when there is a now entry, so an entry
        // missing leaves the old description.
        if (tideInfoLayout != null && currentHourlyInfo != null) {
            String formattedHeight = String.format(getContext().getResources().getString(R.string.tide_height), currentHourlyInfo != null ? currentHourlyInfo.mHeight : null);
            TidalHourlyInfo nextInfo = currentHourlyInfo;
            Preconditions.checkNotNull(nextInfo);
            tideInfoLayout.setContentDescription(formattedHeight + "，" + nextInfo.mFenchao);
        }

        if (chartView != null) {
            TidalChartBean tideBean = tidalChartBean;
            Preconditions.checkNotNull(tideBean);
            // The chart gets the same bean after the labels, so it draws the refreshed day and
            // station.
            chartView.setChartBean(tideBean);
        }
    }

    /**
     * Row-selection callback from the port adapter: closes the popup, switches the station,
     * rebuilds the content and reports the new station's English name.
     */
    public final void onPortSelected(int i) {
        PopupWindow hwPopupWindow = popupWindow;
        Preconditions.checkNotNull(hwPopupWindow);
        hwPopupWindow.dismiss();
        if (tidalChartBean != null) {
            // The index comes straight from the adapter position, so it has to match the order of
            // getStations.
            tidalChartBean.setStationIndex(i);
            updateContent();
            refreshConditions();
            IndexBeanFactory.getExposureManager();
            TidalChartBean bean = tidalChartBean;
            Preconditions.checkNotNull(bean);
            ExposureManager.reportTabContent(locationKey, portId, sourceTag, bean.getStationNameEn());
        }
    }

    @Override
    public final void reset() {
    }

    /**
     * Called by the chart as its zoom listener when a drag starts; only the first call after each
     * updateContent sends a tab-click report.
     */
    @Override
    public final void zoomIn(float f) {
        Logger2.d(TAG, "onClick: Start");
        // A null port id is replaced by an empty string before it is used in the report.
        if (portId == null) {
            portId = "";
        }
        if (!dragReported) {
            dragReported = true;
            IndexBeanFactory.getExposureManager();
            ExposureManager.reportTabClick(locationKey, portId, sourceTag);
        }
    }

    @Override
    public final void zoomOut(float f) {
    }

    /**
     * Entry point for new data; a bean without today's data switches the card into its no-data
     * state instead of being stored.
     */
    public final void setTidalChartBean(TidalChartBean chartBean) {
        Preconditions.checkParameterNotNull(chartBean, "tidalChartBean");
        // In the no-data state the arrows, port name and height tip are hidden, and the no-data
        // text takes this view's own visibility; the chart still gets the bean so it can draw its
        // empty state.
        if (chartBean.isTodayMissing()) {
            ImageView leftView = leftArrow;
            if (leftView != null) {
                leftView.setVisibility(GONE);
            }
            ImageView rightView = rightArrow;
            if (rightView != null) {
                rightView.setVisibility(GONE);
            }
            HwTextView portView = portNameText;
            if (portView != null) {
                portView.setVisibility(GONE);
            }
            HwTextView heightTipView = heightTipText;
            if (heightTipView != null) {
                heightTipView.setVisibility(GONE);
            }
            HwTextView noDataView = noDataTipText;
            if (noDataView != null) {
                noDataView.setVisibility(getVisibility());
            }
            if (chartView != null) {
                chartView.setChartBean(chartBean);
            }
            return;
        }
        tidalChartBean = chartBean;
        itemClickListener = chartBean.getTideListener();
        new SecondSunInfo(0L, 0L, 0L, 0L, 0L, chartBean.getTimeLabels());
        invalidate();
        // Content is filled before the arrows are set, since the arrow logic reads the index of
        // the stored bean.
        updateContent();
        Preconditions.checkNotNull(tidalChartBean);
        if (tidalChartBean.getDayIndex() > 0) {
            ImageView leftView = leftArrow;
            Preconditions.checkNotNull(leftView);
            leftView.setImageResource(R.drawable.ic_sec_tide_left);
        }
        if (chartView != null) {
            // The chart callback gets a Kotlin function, hence the Unit return; only the hourly
            // entry is used, the index is ignored.
            chartView.setCallback((info, index) -> {
                onHourlyInfoChanged(this, info);
                return kotlin.Unit.INSTANCE;
            });
        }
        TidalChartBean bean = tidalChartBean;
        if (bean != null) {
            Preconditions.checkNotNull(bean);
            // Day 0 shows the left arrow's sub image with a normal right arrow; the last day shows
            // the right arrow's sub image with a normal left arrow. Days in between keep the
            // images they already had, apart from the normal left arrow set above for any index
            // over 0.
            if (bean.getDayIndex() == 0) {
                ImageView leftView = leftArrow;
                Preconditions.checkNotNull(leftView);
                leftView.setImageResource(R.drawable.ic_sec_tide_left_sub);
                ImageView rightView = rightArrow;
                Preconditions.checkNotNull(rightView);
                rightView.setImageResource(R.drawable.ic_sec_tide_right);
            } else {
                TidalChartBean bean2 = tidalChartBean;
                Preconditions.checkNotNull(bean2);
                if (bean2.getDayIndex() == bean2.getDayInfos().size() - 1) {
                    ImageView rightView = rightArrow;
                    Preconditions.checkNotNull(rightView);
                    rightView.setImageResource(R.drawable.ic_sec_tide_right_sub);
                    ImageView leftView = leftArrow;
                    Preconditions.checkNotNull(leftView);
                    leftView.setImageResource(R.drawable.ic_sec_tide_left);
                }
            }
        }
        refreshConditions();
    }

    public final void setSourceTag(String str) {
        // Null is rejected, so the field keeps its non-null string for exposure reports.
        Preconditions.checkParameterNotNull(str, "<set-?>");
        sourceTag = str;
    }

    public final void setPortId(String str) {
        // Unlike the other setters this accepts null; zoomIn turns null into an empty string
        // before reporting.
        portId = str;
    }

    public final void setLocationKey(String str) {
        Preconditions.checkParameterNotNull(str, "<set-?>");
        locationKey = str;
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.rl_top_view);
        tideInfoLayout = (RelativeLayout) findViewById(R.id.rela_tide_info);
        heightText = (HwTextView) findViewById(R.id.tv_info);
        tipText = (HwTextView) findViewById(R.id.tv_tip_info);
        tipIcon = (HwImageView) findViewById(R.id.iv_tip_info);
        leftArrow = (ImageView) findViewById(R.id.image_view_left);
        rightArrow = (ImageView) findViewById(R.id.image_view_right);
        dateText = (HwTextView) findViewById(R.id.tv_date_info);
        portNameText = (HwTextView) findViewById(R.id.tv_port_name);
        heightTipText = (HwTextView) findViewById(R.id.tv_height_tip);
        noDataTipText = (HwTextView) findViewById(R.id.tv_no_data_tip);
        chartView = (SecondTidalChartView) findViewById(R.id.weather_sun_second_view);
        if (chartView != null) {
            // This view becomes the chart's zoom listener, which is how drags reach zoomIn.
            chartView.setListener(this);
        }
        ImageView leftView = leftArrow;
        Preconditions.checkNotNull(leftView);
        leftView.setOnClickListener(v -> onBeforeDayClick(this));
        ImageView rightView = rightArrow;
        Preconditions.checkNotNull(rightView);
        rightView.setOnClickListener(v -> onAfterDayClick(this));
        HwTextView portView = portNameText;
        Preconditions.checkNotNull(portView);
        portView.setOnClickListener(v -> onSwitchPortClick(this));
    }

}

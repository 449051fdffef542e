/*
 * Shows the result of a city search held in an activity-scoped NewSearchCityViewModel.
 * onViewCreated looks up the views, builds a SearchCityResultAdapter for the list and subscribes
 * to the view model's keyword and city-list LiveData. Both callbacks end in setViewState, which
 * switches the screen between a list with a source header, a loading spinner and a no-city view. A
 * non-empty keyword moves the screen to loading, and onResultsChanged then fills the adapter and
 * picks the data-source text and logo from the first result's vendor id. Tapping a row hands the
 * chosen CityInfo back to the view model through selectCity.
 */
package com.hihonor.android.totemweather.city.search;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StringUtils2;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.entity.BaseInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.secondpage.fragment.BaseFragment;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarView;
import com.hihonor.uikit.hwsubheader.widget.HwSubHeader;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * new search fragment to show city search result
 *
 */
public final class SearchCityFragment extends BaseFragment {
    /**
     * One of three screen states accepted by setViewState; the values only need to be distinct,
     * and any other value leaves the views unchanged.
     */
    private static final int INITIAL_STATE = 1;

    private static final int LOADING_STATE = 2;

    private static final int SHOW_RESULT_STATE = 3;

    private static final String SEARCH_CITY_TAG = "THC_SearchCityFragment";

    /**
     * Obtained from the host activity's ViewModelProvider, so it is null only if the fragment had
     * no activity when its view was created; each use checks for null.
     */
    private NewSearchCityViewModel viewModel;

    /**
     * Null when no context was available at view creation; onItemClick reads it unguarded because
     * it runs only from this adapter's own item listener.
     */
    private SearchCityResultAdapter resultAdapter;

    private HwRecyclerView historyList;

    private HwSubHeader subHeader;

    private HwTextView sourceText;

    private HwImageView sourceLogo;

    private LinearLayout progressLayout;

    private HwProgressBar progressBar;

    private HwTextView progressText;

    private HwTextView noCityView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.d(SEARCH_CITY_TAG, "onCreate ");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        Logger2.d(SEARCH_CITY_TAG, "onCreateView ");
        return inflater.inflate(R.layout.fragment_search_and_result_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger2.d(SEARCH_CITY_TAG, "onViewCreated ");
        FragmentActivity activity = getActivity();
        // Scoping the provider to the activity rather than the fragment shares one view model
        // instance with everything else in the same activity, which is how keyword and results
        // reach this fragment.
        viewModel = activity == null ? null : new ViewModelProvider(activity).get(NewSearchCityViewModel.class);
        // LiveData calls observers only once the view lifecycle is at least started, so the views
        // looked up below are assigned before either callback first runs; the view lifecycle owner
        // also drops these observers when the view is destroyed.
        if (viewModel != null && viewModel.getCityListView() != null) {
            viewModel.getCityListView()
                    .observe(getViewLifecycleOwner(), this::onResultsChanged);
        }
        if (viewModel != null && viewModel.getSearchKeywordView() != null) {
            viewModel.getSearchKeywordView().observe(getViewLifecycleOwner(),
                    this::onSearchInputChanged);
        }
        subHeader = view.findViewById(R.id.subheader_area);
        sourceText = view.findViewById(R.id.tv_source);
        sourceLogo = view.findViewById(R.id.iv_source_logo);
        // Must come after subHeader is assigned, since setSubHeaderTitle does nothing while
        // subHeader is null.
        setSubHeaderTitle();
        progressLayout = view.findViewById(R.id.search_progressbar_layout);
        progressBar = view.findViewById(R.id.search_progressbar);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            AppUtils.setProgressBarWhite(progressBar);
            // With touch exploration on, the spinner is made focusable and given a content
            // description so a screen reader can announce that a search is in progress; it is kept
            // non-clickable.
            if (AppUtils.isTouchExplorationEnabled2(progressBar.getContext())) {
                progressBar.setFocusable(true);
                progressBar.setClickable(false);
                progressBar.setContentDescription(progressBar.getResources().getString(
                        R.string.searching_announcement));
            }
        }
        progressText = view.findViewById(R.id.search_progressbar_textview);
        if (progressText != null) {
            progressText.setVisibility(View.GONE);
        }
        noCityView = view.findViewById(R.id.layout_no_city);
        if (noCityView != null) {
            noCityView.setVisibility(View.GONE);
        }
        Context context = getContext();
        resultAdapter = context == null ? null : new SearchCityResultAdapter(context);
        if (resultAdapter != null) {
            // Seeds the adapter with the keyword already in the view model, or an empty prefix
            // when the view model, its LiveData or its current value is missing.
            resultAdapter.setSearchPrefix(viewModel == null || viewModel.getSearchKeywordView() == null
                    || viewModel.getSearchKeywordView().getValue() == null
                    ? "" : viewModel.getSearchKeywordView().getValue());
            // Returning true reports the click as handled.
            resultAdapter.setOnItemClickListener((itemView, position, id) -> {
                onItemClick(itemView, position);
                return true;
            });
        }
        HwScrollbarView scrollbarView = view.findViewById(R.id.scrollbar);
        historyList = view.findViewById(R.id.city_history_list);
        if (historyList != null) {
            historyList.setAdapter(resultAdapter);
            historyList.setLayoutManager(new LinearLayoutManager(getContext()));
            HwScrollbarHelper.bindRecyclerView(historyList, scrollbarView);
        }
        // The screen starts on the spinner and leaves it only when a keyword or result callback
        // changes the state.
        setViewState(LOADING_STATE);
    }

    /**
     * Called when search input change
     * @param keyword the new input
     */
    private void onSearchInputChanged(String keyword) {
        Logger2.d(SEARCH_CITY_TAG, "searchInputLiveData: " + keyword);
        // An empty or null keyword clears the list and goes straight to the no-city view, because
        // no results will follow for it.
        if (TextUtils.isEmpty(keyword)) {
            if (resultAdapter != null) {
                resultAdapter.setCityList(new ArrayList<>(0));
            }
            if (resultAdapter != null) {
                resultAdapter.setSearchPrefix(keyword);
            }
            setViewState(SHOW_RESULT_STATE);
        } else {
            if (resultAdapter != null) {
                resultAdapter.setSearchPrefix(keyword);
            }
            setViewState(LOADING_STATE);
        }
    }

    /**
     * Update view state
     * @param state state need to be set
     */
    private void setViewState(int state) {
        // INITIAL_STATE shows source text, logo, subheader and list; LOADING_STATE shows only the
        // progress layout, text and bar; SHOW_RESULT_STATE shows only the no-city view. Every view
        // is null-checked because any lookup in onViewCreated may have failed.
        switch (state) {
            case INITIAL_STATE:
                if (sourceText != null) {
                    sourceText.setVisibility(View.VISIBLE);
                }
                if (sourceLogo != null) {
                    sourceLogo.setVisibility(View.VISIBLE);
                }
                if (subHeader != null) {
                    subHeader.setVisibility(View.VISIBLE);
                }
                if (noCityView != null) {
                    noCityView.setVisibility(View.GONE);
                }
                if (historyList != null) {
                    historyList.setVisibility(View.VISIBLE);
                }
                if (progressLayout != null) {
                    progressLayout.setVisibility(View.GONE);
                }
                if (progressText != null) {
                    progressText.setVisibility(View.GONE);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                break;
            case LOADING_STATE:
                if (sourceText != null) {
                    sourceText.setVisibility(View.GONE);
                }
                if (sourceLogo != null) {
                    sourceLogo.setVisibility(View.GONE);
                }
                if (subHeader != null) {
                    subHeader.setVisibility(View.GONE);
                }
                if (noCityView != null) {
                    noCityView.setVisibility(View.GONE);
                }
                if (historyList != null) {
                    historyList.setVisibility(View.GONE);
                }
                if (progressLayout != null) {
                    progressLayout.setVisibility(View.VISIBLE);
                }
                if (progressText != null) {
                    progressText.setVisibility(View.VISIBLE);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                break;
            case SHOW_RESULT_STATE:
                if (sourceText != null) {
                    sourceText.setVisibility(View.GONE);
                }
                if (sourceLogo != null) {
                    sourceLogo.setVisibility(View.GONE);
                }
                if (subHeader != null) {
                    subHeader.setVisibility(View.GONE);
                }
                if (noCityView != null) {
                    noCityView.setVisibility(View.VISIBLE);
                }
                if (historyList != null) {
                    historyList.setVisibility(View.GONE);
                }
                if (progressLayout != null) {
                    progressLayout.setVisibility(View.GONE);
                }
                if (progressText != null) {
                    progressText.setVisibility(View.GONE);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Call when city list updated
     * @param cityInfoList search result
     */
    private void onResultsChanged(List<CityInfo> cityInfoList) {
        // A null or empty list selects the no-city view, any non-empty list the result list.
        boolean isHistorySearch = cityInfoList == null || cityInfoList.isEmpty();
        setViewState(isHistorySearch ? SHOW_RESULT_STATE : INITIAL_STATE);
        if (resultAdapter != null) {
            resultAdapter.setCityList(cityInfoList);
            // With no first entry vendorID stays 0, which falls to the default branch; for example
            // an empty result list ends with the default source text and logo.
            BaseInfo baseInfo = resultAdapter.getCityAt(0);
            int vendorID = 0;
            if (baseInfo != null) {
                vendorID = baseInfo.mVenderId;
            }
            // The source text is made visible here in every case, after setViewState has run, so
            // for an empty list it shows alongside the no-city view.
            if (sourceText != null) {
                sourceText.setVisibility(View.VISIBLE);
            }
            // vendor id of the weather data source decides the source text and logo
            switch (vendorID) {
                case 20001:
                case 10001:
                    // For these two ids the text and logo depend on Preconditions.isChinaAds
                    // rather than on the device locale.
                    if (Preconditions.isChinaAds()) {
                        if (sourceText != null) {
                            sourceText.setText(R.string.weather_china_accu);
                        }
                        if (sourceLogo != null) {
                            sourceLogo.setImageResource(R.drawable.ic_china_weather);
                        }
                    } else {
                        if (sourceText != null) {
                            sourceText.setText(R.string.weather_accu_oversea);
                        }
                        if (sourceLogo != null) {
                            sourceLogo.setImageResource(R.drawable.accuweather_icon);
                        }
                    }
                    break;
                // This id shows text only, so the logo is hidden; the text then follows
                // DeviceEnv.isChineseLocale.
                case 10002:
                    if (sourceLogo != null) {
                        sourceLogo.setVisibility(View.GONE);
                    }
                    if (DeviceEnv.isChineseLocale) {
                        if (sourceText != null) {
                            sourceText.setText(R.string.weather_china_beauty);
                        }
                    } else {
                        if (sourceText != null) {
                            sourceText.setText(R.string.weather_oversea_beauty);
                        }
                    }
                    break;
                case 10003:
                    if (sourceLogo != null) {
                        sourceLogo.setVisibility(View.GONE);
                    }
                    if (sourceText != null) {
                        sourceText.setText(R.string.weather_moji);
                    }
                    break;
                // Any id not listed, including 0 for an empty list, uses the same text and logo as
                // the isChinaAds branch above.
                default:
                    if (sourceText != null) {
                        sourceText.setText(R.string.weather_china_accu);
                    }
                    if (sourceLogo != null) {
                        sourceLogo.setImageResource(R.drawable.ic_china_weather);
                    }
                    break;
            }
            // If the chosen text measures wider than the view's maximum width in the current
            // paint, every space is replaced with a line separator so the text breaks at each word
            // instead of being clipped.
            if (sourceText != null) {
                Paint paint = sourceText.getPaint();
                float textWidth = paint.measureText(sourceText.getText().toString());
                if (textWidth > sourceText.getMaxWidth()) {
                    sourceText.setText(
                            StringUtils2.replaceString(sourceText.getText().toString(), " ",
                                    System.lineSeparator()));
                }
            }
        }
    }

    /**
     * Call on item click
     * @param itemView item view
     * @param position item position
     */
    private void onItemClick(View itemView, int position) {
        // Looks up the tapped city by adapter position and forwards it to the view model only when
        // both the city and the view model exist; a null lookup is logged and otherwise ignored.
        CityInfo cityInfo = resultAdapter.getCityAt(position);
        Logger2.d(SEARCH_CITY_TAG,
                "onItemClickListener click position: " + position + ", cityInfo: "
                        + (cityInfo != null ? cityInfo.toString() : null));
        if (cityInfo != null && viewModel != null) {
            viewModel.selectCity(cityInfo);
        }
    }

    private void setSubHeaderTitle() {
        if (subHeader != null) {
            HwTextView subHeaderSelectView = subHeader.findViewById(
                    R.id.hwsubheader_title_left);
            if (subHeaderSelectView != null) {
                String allCity = subHeaderSelectView.getResources()
                        .getString(R.string.all_city).toUpperCase(Locale.ROOT);
                subHeaderSelectView.setText(allCity);
                subHeaderSelectView.setMaxLines(2);
                // The colour resource is first mapped through the current theme by
                // AppUtils.getMappedThemeResource, then resolved to a colour.
                subHeaderSelectView.setTextColor(subHeaderSelectView.getResources().getColor(
                        AppUtils.getMappedThemeResource(
                                R.color.android_attr_text_color_secondary_inverse,
                                subHeaderSelectView.getContext())));
            }
            View contentView = subHeader.findViewById(R.id.subheader_content);
            if (contentView != null) {
                // A transparent, non-clickable content area turns the subheader into a plain title
                // rather than a tappable header.
                contentView.setBackgroundColor(
                        contentView.getResources().getColor(R.color.transparent_color));
                contentView.setClickable(false);
            }
            ViewGroup rightContainerView = subHeader.findViewById(
                    R.id.hwsubheader_action_right_container);
            if (rightContainerView != null) {
                // The right-side action area is hidden because this screen offers no subheader
                // action.
                rightContainerView.setVisibility(View.GONE);
            }
        }
    }

}

/*
 * Builds AlertDialog builders for two dialogs: an agreement prompt showing the welcome text, and a
 * table dialog whose content depends on a tab tag. createAboutDialog picks a title and a
 * RecyclerView adapter for the tag. Weather-metric tags get their rows from buildAboutRows, while
 * allergy and disease tags are parsed inline with a different column mapping. Every table starts
 * with a header AboutLevelItem followed by rows split from string-array entries on "||". Both
 * builders take their theme from getDialogTheme passed through resolveDialogStyle, and the caller
 * shows the returned builder.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.icu.util.MeasureUnit;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.totemweather.secondpage.adapter.CustomDividerItemDecoration;
import com.hihonor.android.totemweather.secondpage.adapter.SecondaryAboutDialogVisibilityAdapter;
import com.hihonor.android.totemweather.secondpage.adapter.SecondaryAboutDialogWindAdapter;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class AboutDialogFactory {

    /**
     * Returns a builder that already has its title and custom view but no buttons, so the caller
     * adds any actions before showing it; context must be non-null.
     */
    public static final AlertDialog.Builder createAgreementDialog(Activity context) {
        Preconditions.checkParameterNotNull(context, "context");
        // The theme from getDialogTheme goes through resolveDialogStyle, which replaces 0 with a
        // dark-mode or light-mode default. The message is inflated in the dialog's theme, not the page's.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, resolveDialogStyle(getDialogTheme(context), context));
        View view = View.inflate(builder.getContext(), R.layout.dialog_agreement, null);
        TextView messageView = (HwTextView) view.findViewById(R.id.dialog_msg_detail);
        if (messageView != null) {
            messageView.setText(CoroutineContextUtils.buildWelcomeText(builder.getContext()));
        }
        // LinkMovementMethod lets clickable spans in the welcome text respond to taps; without it
        // such spans would render but not react.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        builder.setTitle(context.getString(R.string.home_agree_full_service_dialog_title)).setView(view);
        Preconditions.checkNotNullParam(builder, "setView(...)");
        return builder;
    }

    /**
     * The table comes from a string array chosen by tabTag. "uv_rays", "wind", "tidal",
     * "air_quality", "visibility" and "air_pressure" are parsed by buildAboutRows, and every other
     * tag, including unknown ones, goes to the allergy and disease branch. dismissListener is
     * attached to the only button, the positive one.
     */
    public static final AlertDialog.Builder createAboutDialog(Activity context, String tabTag, DismissClickListener dismissListener) {
        Preconditions.checkParameterNotNull(context, "context");
        Preconditions.checkParameterNotNull(tabTag, "tabTag");
        View view = View.inflate(context, R.layout.secondary_dialog_about, null);
        HwRecyclerView recyclerView = (HwRecyclerView) view.findViewById(R.id.dialog_about_recyclerview);
        // A vertical LinearLayoutManager stacks one AboutLevelItem per line, header first.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        String title;
        switch (tabTag) {
            // Tags whose rows have three columns (uv_rays, wind and every allergy tag except city)
            // use the wind adapter. Two-column tags (tidal, air_quality, visibility, air_pressure,
            // city) use the visibility adapter and get "" as the header's middle label.
            case "uv_rays":
                {
                    // The empty string fills the format argument of the title string, so the title
                    // shows without a value.
                    title = context.getString(R.string.uvrays_name, "");
                    SecondaryAboutDialogWindAdapter adapter = new SecondaryAboutDialogWindAdapter(context);
                    adapter.setLevels(buildAboutRows(context, context.getResources().getStringArray(R.array.secondary_about_uv_rays_level),
                            tabTag, context.getString(R.string.UV_table_level),
                            context.getString(R.string.secondary_index),
                            context.getString(R.string.table_uv_rays_range)));
                    adapter.setCategory(tabTag);
                    recyclerView.setAdapter(adapter);
                    break;
                }
            case "wind":
                {
                    title = context.getString(R.string.table_wind_title);
                    SecondaryAboutDialogWindAdapter adapter = new SecondaryAboutDialogWindAdapter(context);
                    String[] stringArray = context.getResources().getStringArray(R.array.secondary_about_wind_level);
                    int defaultStyle = NumberFormatUtil.ZERO;
                    // The header's third label is the current text of this formatter's formatZero
                    // result, with the formatter set to kilometres per hour.
                    PercentFormatter formatter = new PercentFormatter();
                    MeasureUnit unit = MeasureUnit.KILOMETER_PER_HOUR;
                    Preconditions.checkNotNullParam(unit, "KILOMETER_PER_HOUR");
                    formatter.setUnit(unit);
                    String windText = formatter.formatZero().getCurrent();
                    adapter.setLevels(buildAboutRows(context, stringArray, tabTag, context.getString(R.string.table_level),
                            context.getString(R.string.table_description), windText));
                    adapter.setCategory(tabTag);
                    recyclerView.setAdapter(adapter);
                    break;
                }
            case "tidal":
                {
                    // Tidal rows are the only ones whose first column buildAboutRows resolves with
                    // the true flag.
                    title = context.getString(R.string.tide_title);
                    SecondaryAboutDialogVisibilityAdapter adapter = new SecondaryAboutDialogVisibilityAdapter(context);
                    // Header order for two-column tables is the first label, an empty middle
                    // label, then the description label, which keeps the header aligned with rows
                    // that leave their second column unset.
                    adapter.setLevels(buildAboutRows(context, context.getResources().getStringArray(R.array.secondary_about_tidal_level),
                            tabTag, context.getString(R.string.tidal_conditions), "",
                            context.getString(R.string.table_level_description)));
                    adapter.setCategory(tabTag);
                    recyclerView.setAdapter(adapter);
                    break;
                }
            case "air_quality":
                {
                    title = context.getString(R.string.table_air_quality_title);
                    SecondaryAboutDialogVisibilityAdapter adapter = new SecondaryAboutDialogVisibilityAdapter(context);
                    adapter.setLevels(buildAboutRows(context,
                            context.getResources().getStringArray(R.array.secondary_about_air_quality_level), tabTag,
                            context.getString(R.string.AQI_table_level), "", context.getString(R.string.aqi)));
                    adapter.setCategory(tabTag);
                    recyclerView.setAdapter(adapter);
                    break;
                }
            case "visibility":
                {
                    title = context.getString(R.string.table_visibility_title);
                    SecondaryAboutDialogVisibilityAdapter adapter = new SecondaryAboutDialogVisibilityAdapter(context);
                    adapter.setLevels(buildAboutRows(context,
                            context.getResources().getStringArray(R.array.secondary_about_visibility_level), tabTag,
                            context.getString(R.string.table_visible_range), "",
                            context.getString(R.string.table_visibility_degree)));
                    adapter.setCategory(tabTag);
                    recyclerView.setAdapter(adapter);
                    break;
                }
            case "air_pressure":
                {
                    title = context.getString(R.string.air_pressure_title);
                    SecondaryAboutDialogVisibilityAdapter adapter = new SecondaryAboutDialogVisibilityAdapter(context);
                    adapter.setLevels(buildAboutRows(context,
                            context.getResources().getStringArray(R.array.secondary_about_air_pressure_level), tabTag,
                            context.getString(R.string.table_air_pressure_range), "",
                            context.getString(R.string.pressure_table_level)));
                    adapter.setCategory(tabTag);
                    recyclerView.setAdapter(adapter);
                    break;
                }
            default:
                {
                    // Allergy and disease tabs
                    int defaultLevel = AllergyHelper.DEFAULT_LEVEL;
                    // emptyTag is 1 only for an empty tag, which skips the title switch entirely.
                    int emptyTag = tabTag.length() == 0 ? 1 : 0;
                    // The labelled blocks give three outcomes. A recognised tag sets its title and
                    // breaks out of titleBlock. An unrecognised tag breaks out of titleCheck, and
                    // an empty tag falls through. Both of the last two reach the assignment of ""
                    // below.
                    titleBlock: {
                        titleCheck: {
                            if (emptyTag == 0) {
                                switch (tabTag) {
                                    case "cockroach":
                                        title = context.getString(R.string.about_dialog_cockroach_allergy_title);
                                        Preconditions.checkNotNullParam(title, "getString(...)");
                                        break;
                                    case "asthma":
                                        title = context.getString(R.string.about_dialog_asthma_title);
                                        Preconditions.checkNotNullParam(title, "getString(...)");
                                        break;
                                    case "urticaria":
                                        title = context.getString(R.string.about_dialog_urticaria_title);
                                        Preconditions.checkNotNullParam(title, "getString(...)");
                                        break;
                                    case "pollen":
                                        {
                                            // January to May uses the spring pollen season, the rest of the year the fall one
                                            int monthValue = LocalDate.now().getMonthValue();
                                            // For example, May (5) gives the spring title, while
                                            // June (6) fails monthValue < 6 and gives the fall
                                            // title.
                                            if ((1 <= monthValue && monthValue < 6 ? 1 : 0) != 0) {
                                                title = context.getString(R.string.about_dialog_pollen_allergy_spring_title);
                                                Preconditions.checkNotNull(title);
                                                break;
                                            }
                                            title = context.getString(R.string.about_dialog_pollen_allergy_fall_title);
                                            Preconditions.checkNotNull(title);
                                            break;
                                        }
                                    case "conjunctivitis":
                                        title = context.getString(R.string.about_dialog_conjunctivitis_title);
                                        Preconditions.checkNotNullParam(title, "getString(...)");
                                        break;
                                    case "mosquito":
                                        title = context.getString(R.string.about_dialog_mosquito_allergy_title);
                                        Preconditions.checkNotNullParam(title, "getString(...)");
                                        break;
                                    case "pet":
                                        title = context.getString(R.string.about_dialog_pet_allergy_title);
                                        Preconditions.checkNotNullParam(title, "getString(...)");
                                        break;
                                    case "city":
                                        title = context.getString(R.string.about_dialog_city_allergy_title);
                                        Preconditions.checkNotNullParam(title, "getString(...)");
                                        break;
                                    case "mite":
                                        title = context.getString(R.string.about_dialog_mite_allergy_title);
                                        Preconditions.checkNotNullParam(title, "getString(...)");
                                        break;
                                    case "cough":
                                        title = context.getString(R.string.about_dialog_cough_title);
                                        Preconditions.checkNotNullParam(title, "getString(...)");
                                        break;
                                    case "fungi":
                                        title = context.getString(R.string.about_dialog_fungi_allergy_title);
                                        Preconditions.checkNotNullParam(title, "getString(...)");
                                        break;
                                    case "dermatitis":
                                        title = context.getString(R.string.about_dialog_dermatitis_title);
                                        Preconditions.checkNotNullParam(title, "getString(...)");
                                        break;
                                    case "rhinitis":
                                        title = context.getString(R.string.about_dialog_rhinitis_title);
                                        Preconditions.checkNotNullParam(title, "getString(...)");
                                        break;
                                    default:
                                        break titleCheck;
                                }
                                break titleBlock;
                            }
                        }
                        // Reached only for an empty or unrecognised tag, leaving the dialog with a
                        // blank title.
                        title = "";
                    }
                    // Every allergy table uses the same first and third header labels; only the
                    // middle range label varies by tag.
                    String levelLabel = context.getResources().getString(R.string.table_level);
                    Preconditions.checkNotNullParam(levelLabel, "getString(...)");
                    String levelDescription = context.getResources().getString(R.string.about_dialog_allergy_level_description);
                    Preconditions.checkNotNullParam(levelDescription, "getString(...)");
                    String[] levelRows;
                    String rangeText;
                    // This switch must list the same tags as the title switch; a tag added to only
                    // one of them gets a title without rows, or rows under a blank title. Asthma,
                    // urticaria, conjunctivitis, cough, dermatitis and rhinitis share one range
                    // label, and city has none because its rows carry no range column.
                    switch (tabTag) {
                        case "cockroach":
                            levelRows = context.getResources()
                                    .getStringArray(R.array.secondary_about_cockroach_allergy);
                            rangeText = context.getResources().getString(R.string.about_dialog_cockroach_range);
                            break;
                        case "asthma":
                            levelRows = context.getResources().getStringArray(R.array.secondary_about_asthma_allergy);
                            rangeText = context.getResources().getString(R.string.about_dialog_diseases_range);
                            break;
                        case "urticaria":
                            levelRows = context.getResources()
                                    .getStringArray(R.array.secondary_about_urticaria_allergy);
                            rangeText = context.getResources().getString(R.string.about_dialog_diseases_range);
                            break;
                        case "pollen":
                            {
                                rangeText = context.getResources().getString(R.string.about_dialog_pollen_range);
                                int monthValue = LocalDate.now().getMonthValue();
                                // Uses the same month test as the title, so spring rows go with
                                // the spring title.
                                levelRows = (1 <= monthValue && monthValue < 6 ? 1 : 0) != 0
                                        ? context.getResources()
                                        .getStringArray(R.array.secondary_about_pollen_allergy_spring)
                                        : context.getResources()
                                        .getStringArray(R.array.secondary_about_pollen_allergy_fall);
                                break;
                            }
                        case "conjunctivitis":
                            levelRows = context.getResources()
                                    .getStringArray(R.array.secondary_about_conjunctivitis_allergy);
                            rangeText = context.getResources().getString(R.string.about_dialog_diseases_range);
                            break;
                        case "mosquito":
                            levelRows = context.getResources()
                                    .getStringArray(R.array.secondary_about_mosquito_allergy);
                            rangeText = context.getResources().getString(R.string.about_dialog_mosquito_range);
                            break;
                        case "pet":
                            levelRows = context.getResources().getStringArray(R.array.secondary_about_pet_allergy);
                            rangeText = context.getResources().getString(R.string.about_dialog_pet_range);
                            break;
                        case "city":
                            levelRows = context.getResources().getStringArray(R.array.secondary_about_city_allergy);
                            rangeText = "";
                            break;
                        case "mite":
                            levelRows = context.getResources().getStringArray(R.array.secondary_about_mite_allergy);
                            rangeText = context.getResources().getString(R.string.about_dialog_mite_range);
                            break;
                        case "cough":
                            levelRows = context.getResources().getStringArray(R.array.secondary_about_cough_allergy);
                            rangeText = context.getResources().getString(R.string.about_dialog_diseases_range);
                            break;
                        case "fungi":
                            levelRows = context.getResources().getStringArray(R.array.secondary_about_fungi_allergy);
                            rangeText = context.getResources().getString(R.string.about_dialog_fungi_range);
                            break;
                        case "dermatitis":
                            levelRows = context.getResources()
                                    .getStringArray(R.array.secondary_about_dermatitis_allergy);
                            rangeText = context.getResources().getString(R.string.about_dialog_diseases_range);
                            break;
                        case "rhinitis":
                            levelRows = context.getResources()
                                    .getStringArray(R.array.secondary_about_rhinitis_allergy);
                            rangeText = context.getResources().getString(R.string.about_dialog_diseases_range);
                            break;
                        default:
                            // For an unrecognised tag the header keeps a null middle label and row
                            // parsing below is skipped, leaving a header-only table.
                            levelRows = null;
                            rangeText = null;
                            break;
                    }
                    // Mirrors buildAboutRows, but here the last column is a numeric level turned
                    // into a short description by AllergyHelper.getLevelShortDescription.
                    ArrayList list = new ArrayList<>();
                    AboutLevelItem header = new AboutLevelItem();
                    header.setHeader(true);
                    header.setFirstColumn(levelLabel);
                    header.setSecondColumn(rangeText);
                    header.setThirdColumn(levelDescription);
                    list.add(header);
                    // True only when levelRows is non-null and has at least one entry; a null or
                    // empty array goes straight to the adapter with just the header.
                    if ((levelRows != null && (levelRows.length == 0 ? 1 : 0) == 0 ? 0 : 1) == 0) {
                        Iterator iterator = Preconditions.iteratorOf(levelRows);
                        while (iterator.hasNext()) {
                            String row = (String) iterator.next();
                            // Parsing stops at the first entry that is empty or has no "||", so
                            // any entries after it are never shown.
                            if (TextUtils.isEmpty(row) || !StringUtils2.contains(row, "||", false)) {
                                break;
                            }
                            // The -1 limit keeps trailing empty segments, which the backward scan
                            // then trims. "1||2||3||" splits to ["1","2","3",""], the scan stops
                            // at "3" with nextIndex 2, and take keeps 3 segments. An entry such as
                            // "||" trims to nothing and yields no row.
                            List segments = Arrays.asList(row.split("\\|\\|", -1));
                            List kept;
                            splitBlock: {
                                emptyCheck: {
                                    if (!segments.isEmpty()) {
                                        ListIterator tail = segments.listIterator(segments.size());
                                        do {
                                            if (!tail.hasPrevious()) {
                                                break emptyCheck;
                                            }
                                        } while ((((String) tail.previous()).length() == 0 ? 1 : 0) != 0);
                                        kept = CollectionUtils.take((Iterable) segments, tail.nextIndex() + 1);
                                        break splitBlock;
                                    }
                                }
                                kept = EmptyLists.INSTANCE;
                            }
                            // The length of this trimmed column array decides which row layout
                            // below applies, if any.
                            String[] cols = (String[]) ((Collection) kept).toArray(new String[0]);
                            AboutLevelItem item = new AboutLevelItem();
                            // City rows hold two columns, a label and a level, so the middle
                            // column stays unset to match the empty range label set for city.
                            if (TextUtils.equals("city", tabTag) && cols.length == 2) {
                                item.setHeader(false);
                                item.setFirstColumn(BuildersKt.formatNumbersBidi(cols[0], ""));
                                int level = AllergyHelper.DEFAULT_LEVEL;
                                // stringToInt receives 0 as its first argument and the level text
                                // second, and the resulting int selects the short description.
                                item.setThirdColumn(AllergyHelper.getLevelShortDescription(AppUtils.stringToInt(0, cols[1]), context));
                                list.add(item);
                                continue;
                            }
                            // Other allergy rows need exactly three columns, with the range text
                            // shown verbatim in the middle; rows with any other count are skipped
                            // without error.
                            if (cols.length == 3) {
                                item.setHeader(false);
                                item.setFirstColumn(BuildersKt.formatNumbersBidi(cols[0], ""));
                                item.setSecondColumn(cols[1]);
                                int level = AllergyHelper.DEFAULT_LEVEL;
                                item.setThirdColumn(AllergyHelper.getLevelShortDescription(AppUtils.stringToInt(0, cols[2]), context));
                                list.add(item);
                            }
                        }
                    }
                    // City is the only allergy tag with two-column rows, so it alone gets the
                    // visibility adapter.
                    if (TextUtils.equals("city", tabTag)) {
                        SecondaryAboutDialogVisibilityAdapter adapter = new SecondaryAboutDialogVisibilityAdapter(context);
                        adapter.setLevels(list);
                        adapter.setCategory(tabTag);
                        recyclerView.setAdapter(adapter);
                    } else {
                        SecondaryAboutDialogWindAdapter adapter = new SecondaryAboutDialogWindAdapter(context);
                        adapter.setLevels(list);
                        adapter.setCategory(tabTag);
                        recyclerView.setAdapter(adapter);
                    }
                    break;
                }
        }
        // The divider decoration is added once after the switch, so every tab's table gets it.
        recyclerView.addItemDecoration(new CustomDividerItemDecoration(context));
        // title can be "" here for an empty or unrecognised tag. The positive button uses the
        // have_know string and passes clicks to dismissListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, resolveDialogStyle(getDialogTheme(context), context)).setTitle(title)
                .setView(view).setPositiveButton(context.getString(R.string.have_know), dismissListener);
        Preconditions.checkNotNullParam(builder, "setPositiveButton(...)");
        return builder;
    }

    /**
     * Builds the table rows: a header row followed by one row per "||"-separated entry,
     * with trailing empty segments dropped. Stops at the first entry without a separator.
     */
    private static final ArrayList buildAboutRows(Activity activity, String[] rows, String category, String levelLabel, String rangeText, String levelDesc) {
        ArrayList list = new ArrayList<>();
        AboutLevelItem header = new AboutLevelItem();
        header.setHeader(true);
        header.setFirstColumn(levelLabel);
        header.setSecondColumn(rangeText);
        header.setThirdColumn(levelDesc);
        list.add(header);
        // True when rows is null or empty, and then only the header is returned; an empty array
        // gives a list of size 1.
        if ((rows != null && (rows.length == 0 ? 1 : 0) == 0 ? 0 : 1) != 0) {
            return list;
        }
        Iterator iterator = Preconditions.iteratorOf(rows);
        while (iterator.hasNext()) {
            String row = (String) iterator.next();
            if (TextUtils.isEmpty(row) || !StringUtils2.contains(row, "||", false)) {
                break;
            }
            // Uses the same split and trailing-empty trimming as the allergy branch, so "a||b||"
            // becomes the two columns "a" and "b".
            List segments = Arrays.asList(row.split("\\|\\|", -1));
            List kept;
            splitBlock: {
                emptyCheck: {
                    if (!segments.isEmpty()) {
                        ListIterator tail = segments.listIterator(segments.size());
                        do {
                            if (!tail.hasPrevious()) {
                                break emptyCheck;
                            }
                        } while ((((String) tail.previous()).length() == 0 ? 1 : 0) != 0);
                        kept = CollectionUtils.take((Iterable) segments, tail.nextIndex() + 1);
                        break splitBlock;
                    }
                }
                kept = EmptyLists.INSTANCE;
            }
            String[] cols = (String[]) ((Collection) kept).toArray(new String[0]);
            AboutLevelItem item = new AboutLevelItem();
            // Each category accepts a row only with its expected column count; a mismatched row,
            // or any category not listed here, adds nothing. Wind rows keep three columns: the
            // outer two go through formatNumbersBidi, and the middle one goes through
            // getIdentifierString.
            if (TextUtils.equals("wind", category) && cols.length == 3) {
                item.setHeader(false);
                item.setFirstColumn(BuildersKt.formatNumbersBidi(cols[0], ""));
                item.setSecondColumn(AppUtils.getIdentifierString(activity, cols[1], false));
                item.setThirdColumn(BuildersKt.formatNumbersBidi(cols[2], ""));
                list.add(item);
                continue;
            }
            // Two-column categories fill only the first and third columns, which lines them up
            // with the "" middle label their headers get in createAboutDialog.
            if (TextUtils.equals("visibility", category) && cols.length == 2) {
                item.setHeader(false);
                item.setFirstColumn(BuildersKt.formatNumbersBidi(AppUtils.getIdentifierString(activity, cols[0], false), ""));
                item.setThirdColumn(AppUtils.getIdentifierString(activity, cols[1], false));
                list.add(item);
                continue;
            }
            if (TextUtils.equals("air_quality", category) && cols.length == 2) {
                item.setHeader(false);
                item.setFirstColumn(AppUtils.getIdentifierString(activity, cols[0], false));
                item.setThirdColumn(BuildersKt.formatNumbersBidi(cols[1], ""));
                list.add(item);
                continue;
            }
            if (TextUtils.equals("air_pressure", category) && cols.length == 2) {
                item.setHeader(false);
                item.setFirstColumn(BuildersKt.formatNumbersBidi(AppUtils.getIdentifierString(activity, cols[0], false), ""));
                item.setThirdColumn(AppUtils.getIdentifierString(activity, cols[1], false));
                list.add(item);
                continue;
            }
            // uv_rays is the only category that passes all three columns through
            // getIdentifierString.
            if (TextUtils.equals("uv_rays", category) && cols.length == 3) {
                item.setHeader(false);
                item.setFirstColumn(BuildersKt.formatNumbersBidi(AppUtils.getIdentifierString(activity, cols[0], false), ""));
                item.setSecondColumn(BuildersKt.formatNumbersBidi(AppUtils.getIdentifierString(activity, cols[1], false), ""));
                item.setThirdColumn(AppUtils.getIdentifierString(activity, cols[2], false));
                list.add(item);
                continue;
            }
            if (TextUtils.equals("tidal", category) && cols.length == 2) {
                item.setHeader(false);
                // Tidal is the only category that passes true as getIdentifierString's last
                // argument, and only for the first column.
                item.setFirstColumn(AppUtils.getIdentifierString(activity, cols[0], true));
                item.setThirdColumn(AppUtils.getIdentifierString(activity, cols[1], false));
                list.add(item);
            }
        }
        return list;
    }

    // Prefers the Magic UI alert theme and falls back to the EMUI one.
    public static final int getDialogTheme(Context context) {
        // Without a context no resources can be queried, so the fixed value 3 is returned, the
        // same value resolveDialogStyle returns for a null context.
        if (context == null) {
            return 3;
        }
        int identifier = context.getResources()
                .getIdentifier("androidhnext:style/Theme.Magic.Dialog.Alert.Positive", null, null);
        // Resources.getIdentifier returns 0 when a name is not found, so the second name is tried
        // only in that case. If both are missing, the resulting 0 is replaced later by
        // resolveDialogStyle.
        return identifier == 0
                ? context.getResources()
                .getIdentifier("androidhwext:style/Theme.Emui.Dialog.Alert.Positive", null, null) : identifier;
    }

    // Without a resolved theme, falls back to the dark or light default dialog style.
    public static final int resolveDialogStyle(int style, Context context) {
        if (context == null) {
            return 3;
        }
        // A non-zero style, such as a theme id found by getDialogTheme, is returned unchanged;
        // only 0 is swapped, for 4 in dark mode and 5 otherwise.
        if (style == 0) {
            if (AppUtils.isDarkMode(context)) {
                style = 4;
            } else {
                style = 5;
            }
        }
        return style;
    }
}

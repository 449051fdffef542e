/*
 * Shows city search results in a RecyclerView, one row per CityInfo, with the part of each row
 * that matches the typed prefix drawn in a highlight color. setCityList replaces the held list and
 * rebinds every row, while setSearchPrefix only stores the prefix for later binds. On bind,
 * getStyledSpanned builds the row text: the native name, the city name when it differs from the
 * native name, then province, state and country. It also works out a match start and length, which
 * highlightText turns into a color span. Row clicks go through dispatchItemClick to the listener
 * from setOnItemClickListener.
 */
package com.hihonor.android.totemweather.city.search

import com.hihonor.android.totemweather.AppUtils
import com.hihonor.android.totemweather.getCountryName
import com.hihonor.android.totemweather.getCountryNameCn
import com.hihonor.android.totemweather.getProvinceName
import com.hihonor.android.totemweather.getProvinceNameCn
import com.hihonor.android.totemweather.isArabic
import com.hihonor.android.totemweather.isVietnamese
import com.hihonor.android.totemweather.isZh
import com.hihonor.android.totemweather.toBundle
import android.content.Context
import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.cust.HwCustUtils
import com.hihonor.android.totemweather.CityListUtils
import com.hihonor.android.totemweather.Logger2
import com.hihonor.android.totemweather.R
import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView
import velrivo.src.com.hihonor.android.totemweather.city.VelriVoCityListAdapter
import java.util.Locale

class SearchCityResultAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter's own copy of the results, refilled by setCityList; getItemCount, getCityAt and
     * binding all read it by position.
     */
    private val cityList: MutableList<CityInfo> = mutableListOf()
    /**
     * Chosen once in init and passed to every span built afterwards; nothing reassigns it.
     */
    private var highlightColor: Int
    /**
     * With an empty prefix no row is highlighted, because startsWithIgnoreCase returns false for
     * it and highlightText skips its fallback search.
     */
    private var searchPrefix: String = ""
    /**
     * Nullable; clicks before a listener is set do nothing.
     */
    private var onItemClickListener: HwRecyclerView.OnItemClickListener? = null
    /**
     * Handed to getStyledSpanned, where its isShowCityName result decides whether the city name is
     * appended after the native name.
     */
    private val custAdapter: VelriVoCityListAdapter =
        HwCustUtils.createObj(VelriVoCityListAdapter::class.java) as VelriVoCityListAdapter

    init {
        // getIdentifier returns 0 for an unknown name, and getColor(0) then throws
        // NotFoundException, which lands in the catch; a found color whose value is 0 also falls
        // back to the app's own search text color.
        highlightColor = try {
            val colorfulMagicId =
                context.resources.getIdentifier("colorful_magic", "color", "androidhnext")
            val colorfulMagic = context.resources.getColor(colorfulMagicId)
            if (colorfulMagic != 0) {
                colorfulMagic
            } else {
                context.resources.getColor(R.color.add_city_search_textview_color)
            }
        } catch (exeption: Resources.NotFoundException) {
            Logger2.d(TAG, "initSearchColor->e:")
            context.resources.getColor(R.color.add_city_search_textview_color)
        }
    }

    /**
     * Returns null for any position outside 0 until itemCount, such as -1 or a stale index after
     * the list shrank, instead of throwing.
     */
    fun getCityAt(position: Int): CityInfo? {
        return if (position in 0 until itemCount) {
            cityList[position]
        } else {
            null
        }
    }

    /**
     * Rebinds all rows through notifyDataSetChanged; an empty list clears the view.
     */
    fun setCityList(cityList: List<CityInfo>) {
        this.cityList.clear()
        this.cityList.addAll(cityList)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: HwRecyclerView.OnItemClickListener?) {
        onItemClickListener = listener
    }

    /**
     * Sends no notification, so rows already on screen keep their old highlight until a refresh
     * such as setCityList rebinds them.
     */
    fun setSearchPrefix(searchPrefix: String) {
        this.searchPrefix = searchPrefix
    }

    override fun getItemCount(): Int {
        return cityList.size
    }

    /**
     * The cast holds because onCreateViewHolder builds only SearchCityItemViewHolder.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as SearchCityItemViewHolder
        val city = cityList[position]

        // When the country has a name but no localized one, the value from
        // AppUtils.getIdentifierString is written back into the CityInfo held in the list. This
        // changes the entry itself before the row text is built.
        if (!TextUtils.isEmpty(getCountryName(city))
            && TextUtils.isEmpty(getCountryNameCn(city))
        ) {
            city.mCountryName_cn =
                AppUtils.getIdentifierString(
                    context,
                    getCountryName(city),
                    false
                )
        }
        // Same write-back for a province that has a name but no localized one.
        val provinceName = getProvinceName(city)
        if (!TextUtils.isEmpty(provinceName) && TextUtils.isEmpty(
                getProvinceNameCn(city)
            )
        ) {
            city.mProvinceName_cn = AppUtils.getIdentifierString(
                context,
                provinceName,
                false
            )
        }
        // When the holder has no text view, no text is set.
        holder.textView?.let {
            var pattern = searchPrefix
            val styledSpannable =
                getStyledSpanned(context, city, pattern, highlightColor, custAdapter)
            it.text = styledSpannable
        }

        // Only the last row hides its divider. The else branch is needed because holders are
        // recycled, so a former last row must show its divider again.
        if (position == itemCount - 1) {
            holder.dividerLine?.visibility = View.GONE
        } else {
            holder.dividerLine?.visibility = View.VISIBLE
        }

        // 设置点击回调------------- start
        holder.itemView.setOnClickListener { dispatchItemClick(this, holder, position) }
        // 设置点击回调------------- end
    }

    /**
     * Inflated without attaching to the parent; the RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.addcity_item, viewGroup, false)
        return SearchCityItemViewHolder(view)
    }

    private companion object {
        private const val TAG = "THC_SearchCityResultAdapter"

        /**
         * Reports the position captured at bind time. getItemId is not overridden here, so it
         * returns RecyclerView's default id.
         */
        @JvmStatic
        fun dispatchItemClick(
            adapter: SearchCityResultAdapter,
            holder: SearchCityItemViewHolder,
            position: Int
        ) {
            adapter.onItemClickListener?.onItemClick(
                holder.itemView,
                position,
                adapter.getItemId(position)
            )
        }

        /**
         * Returns the row text with at most one color span. matchedLocation and matchedLength
         * track where the prefix matched while the text is built; if nothing matched,
         * highlightText searches the finished text.
         */
        private fun getStyledSpanned(
            context: Context?,
            city: CityInfo?,
            pattern: String,
            highlightColor: Int,
            custAdapter: VelriVoCityListAdapter?
        ): Spannable {
            val buffer = SpannableStringBuilder()
            var matchedLocation = 0
            var matchedLength = 0
            var isMatched = false

            // The highlight length starts as the full prefix length.
            pattern.length.let { matchedLength = it }

            val bundle = toBundle(city)
            val cityCode = bundle.getString("city_code")
            val cityNative = bundle.getString("city_native")
            val cityName = bundle.getString("city_name")
            val arabicCity = cityCode == "2580120"
            val isArabicCountry = "105567" == cityCode
            val showFix = arabicCity || isArabicCountry
            // isUaeLocal is true only for the two codes compared above under a Vietnamese locale,
            // and it later forces a zero-length highlight.
            val isUaeLocal = showFix && isVietnamese()
            if (!cityNative.isNullOrEmpty()) {
                buffer.append(cityNative)

                // In Chinese, a match on the short name is colored on the native text, with its
                // length capped at the native name's length. For example, a 5-char prefix against
                // a 2-char native name gives length 2, so the span never runs past the native
                // name.
                if (isZh() && startsWithIgnoreCase(
                        city?.mCityShortName, pattern
                    )
                ) {
                    val length = cityNative.length
                    matchedLength = if (length < matchedLength) {
                        length
                    } else {
                        matchedLength
                    }
                    isMatched = true
                } else if (startsWithIgnoreCase(cityNative, pattern)) {
                    isMatched = true
                } else {
                    Logger2.d(
                        TAG,
                        "getStyledSpanned"
                    )
                }
            }

            // The start is set to the end of the native text, where the city name is appended
            // below with no separator. For native "Xyz", name "Paris" and prefix "pa", the span is
            // 3..5 over "Pa" in "XyzParis".
            if (!isMatched && startsWithIgnoreCase(cityName, pattern)) {
                matchedLocation = buffer.length
                isMatched = true
            }

            // A pinyin match colors only the first character, span 0..1.
            if (!isMatched && startsWithIgnoreCase(city?.mCityPinyin, pattern)) {
                matchedLocation = 0
                matchedLength = 1
                isMatched = true
            }
            if (isUaeLocal) {
                matchedLength = 0
            } else if (cityName != null
                && cityName != cityNative
                && startsWithIgnoreCase(cityName, pattern)
            ) {
                //插入自定义特性
                val isShowCityName = custAdapter != null &&
                        custAdapter.isShowCityName(cityName, pattern)
                // If the city name is not appended, a start equal to buffer.length would point
                // past the text. Resetting the match lets highlightText search the text instead.
                if (custAdapter == null || isShowCityName) {
                    buffer.append(cityName)
                } else if (matchedLocation == buffer.length) {
                    // The city name match points past the shown text, so fall back to searching.
                    isMatched = false
                    matchedLocation = 0
                }
            }

            // Special city ids get no province, state or country suffix; only the name part is
            // highlighted.
            if (AppUtils.isSpecialCityId(city?.mCityCode)) {
                Logger2.d(TAG, "buffer is null or sensitive")
                highlightText(
                    buffer,
                    buffer.toString().lowercase(Locale.ROOT),
                    matchedLocation,
                    matchedLength,
                    isMatched,
                    pattern,
                    highlightColor
                )
                return buffer
            }

            var stateNameCn = bundle.getString("state_name_cn")
            var provinceNameCn = bundle.getString("province_name_cn")
            if (isVietnamese() && "2580120" == city?.mCityCode) {
                // Fixed administrative name for this city
                stateNameCn = "H\u1ed3 Nam"
                provinceNameCn = "H\u1ed3 Nam"
            }

            val countryName = bundle.getString("country_name")
            val countryNameCn = bundle.getString("country_name_cn")

            // Append province, state and country names
            if (!CityListUtils.isShieldedCity(city)) {
                // Shielded cities get no region suffix at all.
                if (!TextUtils.isEmpty(provinceNameCn) && !buffer.toString()
                        .contains(provinceNameCn!!)
                ) {
                    // Spaces are stripped from both the text and each comma-separated part (the
                    // Arabic comma in Arabic), and a part equal to the whole text is skipped. For
                    // example, text "Springfield" with province "Springfield, North" gives parts
                    // Springfield and North, so only ", North" is appended.
                    val addressRegion: String =
                        Regex(" ").replace(buffer.toString(), "")
                    if (!TextUtils.isEmpty(addressRegion)) {
                        val provincesNameCnList = if (isArabic()) {
                            val newprovinceNameCn = Regex(" ").replace(provinceNameCn, "")
                            Regex("\u060C").split(newprovinceNameCn)
                                .dropLastWhile { it.isEmpty() }.toTypedArray()

                        } else {
                            val newprovinceNameCn = Regex(" ").replace(provinceNameCn, "")
                            Regex(",").split(newprovinceNameCn)
                                .dropLastWhile { it.isEmpty() }.toTypedArray()

                        }
                        for (provinceName in provincesNameCnList) {
                            if (!TextUtils.equals(provinceName, addressRegion)) {
                                if (isArabic()) {
                                    buffer.append("\u060c ").append(provinceName)
                                } else {
                                    buffer.append(", ").append(provinceName)
                                }
                            }
                        }
                    } else {
                        // An empty or all-space text takes the raw province name with no leading
                        // separator.
                        buffer.append(provinceNameCn)
                    }

                }
                // The state name is added only if the text does not already contain it.
                if (!TextUtils.isEmpty(stateNameCn) && !buffer.toString()
                        .contains(stateNameCn!!)
                ) {
                    if (isArabic()) {
                        buffer.append("\u060c ").append(stateNameCn)
                    } else {
                        buffer.append(", ").append(stateNameCn)
                    }
                }
                // Uses the localized country name when present, else the plain name; with neither,
                // nothing is appended.
                if (TextUtils.isEmpty(countryNameCn) && !TextUtils.isEmpty(countryName)) {
                    if (isArabic()) {
                        buffer.append("\u060c ").append(countryName)
                    } else {
                        buffer.append(", ").append(countryName)
                    }
                } else {
                    if (!TextUtils.isEmpty(countryNameCn)) {
                        if (isArabic()) {
                            buffer.append("\u060c ").append(countryNameCn)
                        } else {
                            buffer.append(", ").append(countryNameCn)
                        }
                    } else {
                        Logger2.d(
                            TAG,
                            "countryNameCn is null, and countryName is null"
                        )
                    }
                }
            }

            // This lowercased copy is only used for the fallback search in highlightText. Its
            // indices match the buffer when lowercasing keeps the length.
            val fullText = buffer.toString().lowercase(Locale.ROOT)
            highlightText(
                buffer,
                fullText,
                matchedLocation,
                matchedLength,
                isMatched,
                pattern,
                highlightColor
            )
            return buffer
        }

        /**
         * Colors the matched part of the text; when nothing matched yet, searches the
         * lower-cased full text for the pattern.
         */
        private fun highlightText(
            buffer: Spannable,
            fullText: String,
            matchedLocation: Int,
            matchedLength: Int,
            isMatched: Boolean,
            pattern: String?,
            highlightColor: Int
        ) {
            var isMatched = isMatched
            var matchedLocation = matchedLocation
            // The fallback takes the first occurrence. For "new york, ny" and prefix "york", the
            // start is 4 and the span is 4..8 with the incoming length 4.
            if (!TextUtils.isEmpty(pattern) && !isMatched) {
                if (fullText.contains(pattern!!.lowercase(Locale.getDefault()), false)) {
                    isMatched = true
                    matchedLocation = fullText.indexOf(
                        pattern.lowercase(Locale.getDefault()),
                        startIndex = 0,
                        false
                    )
                }
            }
            // INCLUSIVE_EXCLUSIVE covers matchedLocation up to but not including its end. With
            // length 0 the span is empty, so nothing is colored.
            if (isMatched) {
                buffer.setSpan(
                    ForegroundColorSpan(highlightColor),
                    matchedLocation,
                    matchedLocation + matchedLength,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }

        /**
         * Whether the content of the given string starts with the specified prefix ignoring case.
         * If the content or the prefix is empty, always return false.
         *
         * @param content The content to match the prefix
         * @param prefix The prefix to be matched
         * @return true if both are non-empty and the content starts with the prefix case insensitive
         */
        private fun startsWithIgnoreCase(content: String?, prefix: String?): Boolean {
            // Null or empty on either side gives false. regionMatches compares only the first
            // prefix.length characters and returns false when the content is shorter.
            if (TextUtils.isEmpty(content) || TextUtils.isEmpty(prefix)) {
                return false
            }
            return content?.regionMatches(0, prefix!!, 0, prefix.length, ignoreCase = true)!!
        }


    }
}

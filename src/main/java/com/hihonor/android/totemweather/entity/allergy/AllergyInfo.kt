/*
 * Holds allergy data for one city: one nullable AllergyTypeInfo per allergy kind plus a city code,
 * filled by Gson through the @SerializedName keys. Instances pass between components as a
 * Parcelable, so the parcel constructor must read values in exactly the order writeToParcel writes
 * them. clone copies the object and also clones each nested entry. getInfosByTypes looks entries
 * up by serialized key: the companion builds a key-to-Field map once by reflection, and the method
 * filters, orders and reads those fields through the companion helpers.
 */
package com.hihonor.android.totemweather.entity.allergy

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Field
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeping the class stops a shrinker from renaming or removing its fields, which both the Gson key
 * mapping and the declaredFields scan in SERIALIZED_FIELD_CACHE depend on.
 */
@Keep
class AllergyInfo(
    cityAllergyInfo: AllergyTypeInfo? = null,
    pollenAllergyInfo: AllergyTypeInfo? = null,
    cockroachAllergyInfo: AllergyTypeInfo? = null,
    diseasesAllergyInfo: AllergyTypeInfo? = null,
    rhinitisAllergyInfo: AllergyTypeInfo? = null,
    asthmaAllergyInfo: AllergyTypeInfo? = null,
    conjunctivitisAllergyInfo: AllergyTypeInfo? = null,
    coughAllergyInfo: AllergyTypeInfo? = null,
    mosquitoAllergyInfo: AllergyTypeInfo? = null,
    dermatitisAllergyInfo: AllergyTypeInfo? = null,
    fungiAllergyInfo: AllergyTypeInfo? = null,
    urticariaAllergyInfo: AllergyTypeInfo? = null,
    miteAllergyInfo: AllergyTypeInfo? = null,
    petAllergyInfo: AllergyTypeInfo? = null,
    cityCodeDCM: String? = "",
) : Parcelable, Cloneable {
    /**
     * Each annotated property takes the JSON value under its key and also becomes an entry in
     * SERIALIZED_FIELD_CACHE. A new allergy type needs the annotation plus matching lines in
     * clone, the parcel constructor, writeToParcel and isAllergyInfoNotEmpty.
     */
    @SerializedName("city")
    var cityAllergyInfo: AllergyTypeInfo? = cityAllergyInfo

    @SerializedName("pollen")
    var pollenAllergyInfo: AllergyTypeInfo? = pollenAllergyInfo

    @SerializedName("cockroach")
    var cockroachAllergyInfo: AllergyTypeInfo? = cockroachAllergyInfo

    @SerializedName("diseases")
    var diseasesAllergyInfo: AllergyTypeInfo? = diseasesAllergyInfo

    @SerializedName("rhinitis")
    var rhinitisAllergyInfo: AllergyTypeInfo? = rhinitisAllergyInfo

    @SerializedName("asthma")
    var asthmaAllergyInfo: AllergyTypeInfo? = asthmaAllergyInfo

    @SerializedName("conjunctivitis")
    var conjunctivitisAllergyInfo: AllergyTypeInfo? = conjunctivitisAllergyInfo

    @SerializedName("cough")
    var coughAllergyInfo: AllergyTypeInfo? = coughAllergyInfo

    @SerializedName("mosquito")
    var mosquitoAllergyInfo: AllergyTypeInfo? = mosquitoAllergyInfo

    @SerializedName("dermatitis")
    var dermatitisAllergyInfo: AllergyTypeInfo? = dermatitisAllergyInfo

    @SerializedName("fungi")
    var fungiAllergyInfo: AllergyTypeInfo? = fungiAllergyInfo

    @SerializedName("urticaria")
    var urticariaAllergyInfo: AllergyTypeInfo? = urticariaAllergyInfo

    @SerializedName("mite")
    var miteAllergyInfo: AllergyTypeInfo? = miteAllergyInfo

    @SerializedName("pet")
    var petAllergyInfo: AllergyTypeInfo? = petAllergyInfo

    var cityCodeDCM: String? = cityCodeDCM

    /**
     * super.clone gives a shallow copy whose properties still point at this object's values. The
     * apply block then replaces each non-null nested entry with its own clone, so reassigning
     * entries on the copy does not touch this instance, while null entries stay null.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): AllergyInfo = (super.clone() as AllergyInfo).apply {
        // Strings are immutable, so sharing the same city code reference is enough.
        cityCodeDCM = this@AllergyInfo.cityCodeDCM
        cityAllergyInfo = this@AllergyInfo.cityAllergyInfo?.clone()
        pollenAllergyInfo = this@AllergyInfo.pollenAllergyInfo?.clone()
        cockroachAllergyInfo = this@AllergyInfo.cockroachAllergyInfo?.clone()
        diseasesAllergyInfo = this@AllergyInfo.diseasesAllergyInfo?.clone()
        rhinitisAllergyInfo = this@AllergyInfo.rhinitisAllergyInfo?.clone()
        asthmaAllergyInfo = this@AllergyInfo.asthmaAllergyInfo?.clone()
        conjunctivitisAllergyInfo = this@AllergyInfo.conjunctivitisAllergyInfo?.clone()
        coughAllergyInfo = this@AllergyInfo.coughAllergyInfo?.clone()
        mosquitoAllergyInfo = this@AllergyInfo.mosquitoAllergyInfo?.clone()
        dermatitisAllergyInfo = this@AllergyInfo.dermatitisAllergyInfo?.clone()
        fungiAllergyInfo = this@AllergyInfo.fungiAllergyInfo?.clone()
        urticariaAllergyInfo = this@AllergyInfo.urticariaAllergyInfo?.clone()
        miteAllergyInfo = this@AllergyInfo.miteAllergyInfo?.clone()
        petAllergyInfo = this@AllergyInfo.petAllergyInfo?.clone()
    }

    /**
     * Starts from the default constructor values (all entries null, empty city code) and then
     * overwrites each property. The fourteen reads and the final string must stay in
     * writeToParcel's order, otherwise values land in the wrong properties.
     */
    constructor(parcel: Parcel) : this() {
        // readParcelable yields null where writeParcelable wrote a null entry, so absent types
        // stay absent after the round trip.
        cityAllergyInfo = parcel.readParcelable(AllergyTypeInfo::class.java.classLoader)
        pollenAllergyInfo = parcel.readParcelable(AllergyTypeInfo::class.java.classLoader)
        cockroachAllergyInfo = parcel.readParcelable(AllergyTypeInfo::class.java.classLoader)
        diseasesAllergyInfo = parcel.readParcelable(AllergyTypeInfo::class.java.classLoader)
        rhinitisAllergyInfo = parcel.readParcelable(AllergyTypeInfo::class.java.classLoader)
        asthmaAllergyInfo = parcel.readParcelable(AllergyTypeInfo::class.java.classLoader)
        conjunctivitisAllergyInfo = parcel.readParcelable(AllergyTypeInfo::class.java.classLoader)
        coughAllergyInfo = parcel.readParcelable(AllergyTypeInfo::class.java.classLoader)
        mosquitoAllergyInfo = parcel.readParcelable(AllergyTypeInfo::class.java.classLoader)
        dermatitisAllergyInfo = parcel.readParcelable(AllergyTypeInfo::class.java.classLoader)
        fungiAllergyInfo = parcel.readParcelable(AllergyTypeInfo::class.java.classLoader)
        urticariaAllergyInfo = parcel.readParcelable(AllergyTypeInfo::class.java.classLoader)
        miteAllergyInfo = parcel.readParcelable(AllergyTypeInfo::class.java.classLoader)
        petAllergyInfo = parcel.readParcelable(AllergyTypeInfo::class.java.classLoader)
        // A null city code written on the other side comes back as an empty string, so null does
        // not survive parceling.
        cityCodeDCM = parcel.readString() ?: ""
    }

    override fun describeContents(): Int = 0

    /**
     * 根据多个过敏类型返回对应的 AllergyTypeInfo 对象列表，并按传入字符串的顺序进行排序
     *
     * @param serializedNames 变长的 `String` 数据，表示过敏类型的名称
     * @return 匹配的过敏类型 AllergyTypeInfo 对象列表，按传入的 serializedNames 顺序排序
     */
    fun getInfosByTypes(vararg serializedNames: String): List<AllergyTypeInfo> {
        // 将传入的字符串数组转换为列表并去重，保留传入参数的顺序
        val orderedNames = serializedNames
            .toList() // 转换为列表
            .toSet() // 去重
            .toList() // 将去重结果转换为列表（保持原始顺序）

        // 筛选并排序字段
        return SERIALIZED_FIELD_CACHE.entries.asSequence()
            .filter { matchesSerializedName(orderedNames, it) } // 过滤出匹配的字段
            .sortedBy { orderedNames.indexOf(it.key) } // 根据传入顺序排序
            .mapNotNull { readFieldValue(this, it) } // 提取字段值并过滤 null 值
            .toList() // 转为列表
    }

    /**
     * check AllergyInfo whether not empty
     */
    fun isAllergyInfoNotEmpty(): Boolean = cityAllergyInfo != null ||
            pollenAllergyInfo != null ||
            cockroachAllergyInfo != null ||
            diseasesAllergyInfo != null ||
            rhinitisAllergyInfo != null ||
            asthmaAllergyInfo != null ||
            conjunctivitisAllergyInfo != null ||
            coughAllergyInfo != null ||
            mosquitoAllergyInfo != null ||
            dermatitisAllergyInfo != null ||
            fungiAllergyInfo != null ||
            urticariaAllergyInfo != null ||
            miteAllergyInfo != null ||
            petAllergyInfo != null

    /**
     * Writes in the fixed order the parcel constructor reads: the fourteen entries first, then the
     * city code. A new property must be added at the same position on both sides.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(cityAllergyInfo, flags)
        parcel.writeParcelable(pollenAllergyInfo, flags)
        parcel.writeParcelable(cockroachAllergyInfo, flags)
        parcel.writeParcelable(diseasesAllergyInfo, flags)
        parcel.writeParcelable(rhinitisAllergyInfo, flags)
        parcel.writeParcelable(asthmaAllergyInfo, flags)
        parcel.writeParcelable(conjunctivitisAllergyInfo, flags)
        parcel.writeParcelable(coughAllergyInfo, flags)
        parcel.writeParcelable(mosquitoAllergyInfo, flags)
        parcel.writeParcelable(dermatitisAllergyInfo, flags)
        parcel.writeParcelable(fungiAllergyInfo, flags)
        parcel.writeParcelable(urticariaAllergyInfo, flags)
        parcel.writeParcelable(miteAllergyInfo, flags)
        parcel.writeParcelable(petAllergyInfo, flags)
        parcel.writeString(cityCodeDCM)
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that the Parcelable
     * mechanism looks up. It also hosts the reflection helpers used by getInfosByTypes.
     */
    companion object CREATOR : Parcelable.Creator<AllergyInfo> {
        override fun createFromParcel(parcel: Parcel): AllergyInfo = AllergyInfo(parcel)

        override fun newArray(size: Int): Array<AllergyInfo?> = arrayOfNulls(size)

        /**
         * 检查字段的 SerializedName 是否匹配传入的类型名称。
         *
         * @param orderedNames 传入的类型名称列表
         * @param entry 字段映射中的条目（键值对）
         * @return 若字段的 SerializedName 匹配传入名称，返回 true；否则返回 false
         */
        @JvmStatic
        fun matchesSerializedName(
            orderedNames: List<String>,
            entry: Map.Entry<String, Field>,
        ): Boolean {
            // 获取字段的 SerializedName 注解值
            val serializedName = entry.key

            // 检查是否在传入的名称集合中
            return orderedNames.contains(serializedName)
        }

        /**
         * 读取字段的值，并进行异常捕获。
         *
         * @param allergyInfo AllergyInfo 对象，表示包含字段的实例
         * @param entry 字段映射中的条目（键值对）
         * @return 字段的值（可能为 null），或者在读取失败时返回 null
         */
        @JvmStatic
        fun readFieldValue(
            allergyInfo: AllergyInfo,
            entry: Map.Entry<String, Field>,
        ): AllergyTypeInfo? {
            val field = entry.value

            // Kotlin properties are backed by private fields, so the field is made accessible
            // before reading. An IllegalAccessException becomes null, which getInfosByTypes drops
            // through mapNotNull.
            return try {
                // 设置字段为可访问，获取字段的值
                field.isAccessible = true
                // The cast holds because the cache only contains the annotated properties, all of
                // type AllergyTypeInfo?.
                field[allergyInfo] as AllergyTypeInfo?
            } catch (e: IllegalAccessException) {
                null
            }
        }

        /**
         * 缓存 `SerializedName` 值到对应字段的映射
         *
         * 在类初始化时，通过查找类中的所有字段，并检查每个字段是否带有 `@SerializedName` 注解来构建。
         */
        val SERIALIZED_FIELD_CACHE: ConcurrentHashMap<String, Field> = ConcurrentHashMap<String, Field>().apply {
            // Runs once when the companion initialises, using each annotated field's annotation
            // value as its key. The map therefore holds the fourteen allergy keys such as city or
            // pollen, and excludes cityCodeDCM and CREATOR. Example: getInfosByTypes("pollen",
            // "city", "pollen") deduplicates to [pollen, city], keeps those two entries and sorts
            // them by that index. It returns only the non-null values, so a null city entry leaves
            // just the pollen entry, and unknown names match nothing.
            putAll(
                AllergyInfo::class.java.declaredFields // 获取类中所有声明的字段
                    .toList() // 转换为 List
                    .mapNotNull { field ->
                        // 遍历每个字段，检查是否带有 @SerializedName 注解
                        field.getAnnotation(SerializedName::class.java) // 获取注解
                            ?.let { serializedName ->
                                serializedName.value to field
                            } // 如果有注解返回名称与字段，否则返回 null
                    }.toMap() // 将结果转换为 Map<String, Field>
            )
        }
    }
}

/*
 * Joins text parts into one string with each part wrapped in Unicode directional embedding marks,
 * so mixed-direction text keeps its order. The direction is read once on the first wrapText call
 * and cached; after that, locale changes have no effect.
 */
package com.hihonor.android.totemweather;

import android.text.TextUtils;

import java.util.ArrayList;

public final class BidiTextBuilder {
    // 用于存储文本片段的列表，每个元素都是一个字符串
    private final ArrayList parts = new ArrayList<>();

    // 分隔符，默认为空字符串
    private String separator = "";

    // 是否是右到左语言的标志
    private Boolean isRtl;

    /**
     * Worked example in LTR with parts "a" and "b" and a space separator: U+202A, U+202A a U+202C,
     * space, U+202A b U+202C, then U+202C. With no parts, the result is just U+202A or U+202B
     * followed by U+202C.
     */
    public final String wrapText() {
        // 如果 isRtl 为 null，获取当前语言的右到左设置
        if (isRtl == null) {
            isRtl = BuildersKt.isRtl();
        }

        // BuildersKt.isRtl may return null, in which case left-to-right is used and cached.
        if (isRtl == null) {
            isRtl = Boolean.FALSE;
        }

        ArrayList parts = this.parts;
        String separator = this.separator;
        Boolean isRtl = this.isRtl;
        Preconditions.checkNotNull(isRtl);

        // 8235 为从右到左嵌入字符 U+202B，8234 为从左到右嵌入字符 U+202A
        int embedding;
        if (isRtl) {
            embedding = 8235;
        } else {
            embedding = 8234;
        }

        StringBuilder str = new StringBuilder();
        str.append((char) embedding);

        int index = 0;
        for (Object part : parts) {
            String str1 = (String) part;
            str.append((char) embedding);
            str.append(str1);
            // U+202C 结束嵌入
            str.append('\u202c');
            // The separator goes after a part only while index is below getLastIndex(parts), so
            // none follows the final part.
            if (index < CollectionUtils.getLastIndex(parts)) {
                str.append(separator);
            }
            index++;
        }

        return str.append('\u202c').toString(); // 返回最终的文本
    }

    // 使用空格作为分隔符
    public final void useSpaceSeparator() {
        // 设置分隔符为空格
        if (!TextUtils.isEmpty(" ")) {
            this.separator = " ";
        }
    }

    // 将片段添加到列表中
    public final void addParts(ArrayList list) {
        // The list goes through CollectionUtils.toSet and toList before it is appended, so the
        // parts added depend on that conversion rather than on the list as given.
        this.parts.addAll(CollectionUtils.toList(CollectionUtils.toSet(list)));
    }
}

/*
 * Immutable package-private holder pairing a name string with its allergy type info.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.allergy.AllergyTypeInfo;

final class AllergyTypePair {

    final String name;

    final AllergyTypeInfo allergyType;

    AllergyTypePair(String name, AllergyTypeInfo allergyType) {
        this.name = name;
        this.allergyType = allergyType;
    }
}

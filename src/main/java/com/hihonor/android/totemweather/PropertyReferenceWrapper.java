/*
 * Abstract property reference over an owner object, passing SupportSQLiteDatabase as the owning
 * class along with name and signature strings from subclasses.
 */
package com.hihonor.android.totemweather;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class PropertyReferenceWrapper extends PropertyReferenceBase implements PropertyAccess {
    @Override // com.hihonor.android.totemweather.PropertyAccess
    public PropertyGetter getGetter() {
        ((PropertyAccess) getReflected()).getGetter();
        return null;
    }

    @Override // com.hihonor.android.totemweather.PropertyAccess
    public PropertySetter getSetter() {
        ((PropertyAccess) getReflected()).getSetter();
        return null;
    }

    public GetterAccess getGetter_2() {
        getGetter();
        return null;
    }

    public SetterAccess getSetter_2() {
        getSetter();
        return null;
    }

    public PropertyReferenceWrapper(Object obj, String str, String str2) {
        super(obj, SupportSQLiteDatabase.class, str, str2, 0);
    }

    @Override
    protected ReflectCallable computeReflected() {
        // Registers the reference through ClassLockHolder and returns the reference itself as its
        // reflected form.
        ClassLockHolder.registerProperty(this);
        return this;
    }

    @Override
    public Object getDelegate(Object obj) {
        return ((PropertyAccess) getReflected()).getDelegate(obj);
    }

    @Override
    public Object invoke(Object obj) {
        // Calling the reference as a function reads the property through get.
        return get(obj);
    }
}

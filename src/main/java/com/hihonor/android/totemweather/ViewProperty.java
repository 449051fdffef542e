/*
 * An animatable float property over one View attribute chosen by propertyId. getValue and setValue
 * cast the target to View and delegate to getViewValue and setViewValue, which map the id to one
 * View getter or setter. Ids 2 to 6 and 8 to 12 select alpha, scroll X and Y, translation X and Y,
 * scale X and Y, rotation, rotation X and rotation Y. Any other id, including 7, reads and writes
 * the X position.
 */
package com.hihonor.android.totemweather;

import android.view.View;

final class ViewProperty extends NamedFloatProperty {
    /**
     * Fixed at construction; selects which View attribute the switches below read and write.
     */
    public final int propertyId;

    public ViewProperty(String name, int propertyId) {
        super(name);
        this.propertyId = propertyId;
    }

    /**
     * Scroll offsets are ints in View and are widened to float here; all other attributes are
     * already floats.
     */
    public final float getViewValue(View view) {
        switch (propertyId) {
            case 2:
                return view.getAlpha();
            case 3:
                return view.getScrollX();
            case 4:
                return view.getScrollY();
            case 5:
                return view.getTranslationX();
            case 6:
                return view.getTranslationY();
            case 8:
                return view.getScaleX();
            case 9:
                return view.getScaleY();
            case 10:
                return view.getRotation();
            case 11:
                return view.getRotationX();
            case 12:
                return view.getRotationY();
            // Ids with no case, such as 0, 1, 7 or 13, land here and read getX.
            default:
                return view.getX();
        }
    }

    /**
     * Writes go to the same attribute that getViewValue reads for the same id, so a value read and
     * written back round-trips except for scroll.
     */
    public final void setViewValue(View view, float value) {
        switch (propertyId) {
            case 2:
                view.setAlpha(value);
                break;
            case 3:
                // The int cast truncates toward zero, so 12.9 becomes 12 and -0.5 becomes 0, and
                // fractional animation steps on scroll are dropped.
                view.setScrollX((int) value);
                break;
            case 4:
                view.setScrollY((int) value);
                break;
            case 5:
                view.setTranslationX(value);
                break;
            case 6:
                view.setTranslationY(value);
                break;
            case 8:
                view.setScaleX(value);
                break;
            case 9:
                view.setScaleY(value);
                break;
            case 10:
                view.setRotation(value);
                break;
            case 11:
                view.setRotationX(value);
                break;
            case 12:
                view.setRotationY(value);
                break;
            // Ids with no case land here and write the X position, mirroring the getter's default.
            default:
                view.setX(value);
        }
    }

    /**
     * Every branch makes the same call, so the per-id choice happens only in getViewValue; a
     * non-View target fails the cast with ClassCastException.
     */
    @Override
    public final float getValue(Object object) {
        switch (propertyId) {
            case 2:
                return getViewValue((View) object);
            case 3:
                return getViewValue((View) object);
            case 4:
                return getViewValue((View) object);
            case 5:
                return getViewValue((View) object);
            case 6:
                return getViewValue((View) object);
            case 8:
                return getViewValue((View) object);
            case 9:
                return getViewValue((View) object);
            case 10:
                return getViewValue((View) object);
            case 11:
                return getViewValue((View) object);
            case 12:
                return getViewValue((View) object);
            default:
                return getViewValue((View) object);
        }
    }

    /**
     * As in getValue, each branch delegates identically and setViewValue does the per-id
     * selection; a non-View target fails the cast.
     */
    @Override
    public final void setValue(Object object, float value) {
        switch (propertyId) {
            case 2:
                setViewValue((View) object, value);
                break;
            case 3:
                setViewValue((View) object, value);
                break;
            case 4:
                setViewValue((View) object, value);
                break;
            case 5:
                setViewValue((View) object, value);
                break;
            case 6:
                setViewValue((View) object, value);
                break;
            case 8:
                setViewValue((View) object, value);
                break;
            case 9:
                setViewValue((View) object, value);
                break;
            case 10:
                setViewValue((View) object, value);
                break;
            case 11:
                setViewValue((View) object, value);
                break;
            case 12:
                setViewValue((View) object, value);
                break;
            default:
                setViewValue((View) object, value);
        }
    }
}

/*
 * Predicate over AdState items that matches those whose ad id equals title, with null equal to
 * null. As a side effect, each match is removed from AdCacheManager before the predicate returns
 * true.
 */
package com.hihonor.android.totemweather;

public final class TitleMatchFilter implements AdContext {
    public final int mode;
    public final String title;

    public TitleMatchFilter(String title, int mode) {
        this.mode = mode;
        this.title = title;
    }

    @Override
    public final Object invoke(Object state) {
        boolean matched;
        switch (this.mode) {
            case 0: {
                AdState adState = (AdState) state;
                Preconditions.checkParameterNotNull(adState, "it");
                matched = Preconditions.equalsNullable(adState.getAdId(), this.title);

                // Removal happens inside the test, so using this as a filter both selects and
                // evicts matches, while a non-match leaves the cache untouched.
                if (matched) {
                    AdCacheManager.remove(adState);
                }

                return matched;
            }
            default: {
                AdState adState = (AdState) state;
                Preconditions.checkParameterNotNull(adState, "it");
                matched = Preconditions.equalsNullable(adState.getAdId(), this.title);

                if (matched) {
                    AdCacheManager.remove(adState);
                }

                return matched;
            }
        }
    }
}

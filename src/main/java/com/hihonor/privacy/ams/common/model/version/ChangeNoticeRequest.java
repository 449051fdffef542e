package com.hihonor.privacy.ams.common.model.version;

import androidx.annotation.NonNull;
import com.hihonor.android.totemweather.RuntimeRetained;
import com.hihonor.android.totemweather.RuntimeRetained2;
import com.hihonor.privacy.ams.common.model.AbstractModel;

import java.util.List;

/**
 * Request entity for protocol change notice, containing a list of protocol query details.
 */
public class ChangeNoticeRequest extends AbstractModel {

    /**
     * List of protocol change notice query objects.
     */
    @NonNull
    @RuntimeRetained2
    private List<ProtocolChangeNoticeBase> queryInfoList;

    /**
     * Gets the list of protocol change query info.
     *
     * @return The list of protocol change query info.
     */
    @NonNull
    public List<ProtocolChangeNoticeBase> getQueryInfoList() {
        // Returns the stored list itself, so changes made through it show in this request. The
        // field starts out null until the setter runs, and nothing here enforces the NonNull
        // marking.
        return queryInfoList;
    }

    /**
     * Sets the list of protocol change query info.
     *
     * @param queryInfoList The list of protocol change query info to set.
     */
    public void setQueryInfoList(@NonNull List<ProtocolChangeNoticeBase> queryInfoList) {
        // Keeps the caller's list by reference, with no copy and no null check.
        this.queryInfoList = queryInfoList;
    }

    /**
     * Base protocol change notice query object, containing protocol type, branch, region and version info.
     */
    public static class ProtocolChangeNoticeBase {

        /**
         * Protocol type.
         */
        @RuntimeRetained
        private Integer agrType;

        /**
         * Branch ID.
         */
        @RuntimeRetained
        private Integer branchId;

        /**
         * Country code.
         */
        @RuntimeRetained
        private String country;

        /**
         * Language code.
         */
        @RuntimeRetained
        private String language;

        /**
         * Protocol version number.
         */
        @RuntimeRetained
        private Long version;

        /**
         * Get protocol type.
         *
         * @return Protocol type.
         */
        public Integer getAgrType() {
            // All five fields are boxed types or String, so every getter returns null for a value
            // that was never set rather than a zero.
            return agrType;
        }

        /**
         * Get branch ID.
         *
         * @return Branch ID.
         */
        public Integer getBranchId() {
            return branchId;
        }

        /**
         * Get country code.
         *
         * @return Country code.
         */
        public String getCountry() {
            return country;
        }

        /**
         * Get language code.
         *
         * @return Language code.
         */
        public String getLanguage() {
            return language;
        }

        /**
         * Get protocol version number.
         *
         * @return Protocol version number.
         */
        public Long getVersion() {
            // A Long, so an unset version reads as null, not 0.
            return version;
        }

        /**
         * Set protocol type.
         *
         * @param agrType Protocol type to set.
         */
        public void setAgrType(Integer agrType) {
            // No range or null check; any value, including null, is stored as given.
            this.agrType = agrType;
        }

        /**
         * Set branch ID.
         *
         * @param branchId Branch ID to set.
         */
        public void setBranchId(Integer branchId) {
            this.branchId = branchId;
        }

        /**
         * Set country code.
         *
         * @param country Country code to set.
         */
        public void setCountry(String country) {
            this.country = country;
        }

        /**
         * Set language code.
         *
         * @param language Language code to set.
         */
        public void setLanguage(String language) {
            this.language = language;
        }

        /**
         * Set protocol version number.
         *
         * @param version Protocol version number to set.
         */
        public void setVersion(Long version) {
            this.version = version;
        }
    }
}

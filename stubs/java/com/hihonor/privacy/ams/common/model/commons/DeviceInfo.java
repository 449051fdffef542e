// Stand-in for the agreement SDK's device block of sign and revoke requests (com.hihonor.privacy.ams.common.model.commons.DeviceInfo).
package com.hihonor.privacy.ams.common.model.commons;

/**
 * Device block that requests carry; the app sets no fields of it.
 */
public class DeviceInfo {
}

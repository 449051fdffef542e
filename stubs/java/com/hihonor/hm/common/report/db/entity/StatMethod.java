// Stand-in for the report SDK's aggregation kinds (com.hihonor.hm.common.report.db.entity.StatMethod).
package com.hihonor.hm.common.report.db.entity;

/**
 * How a statistic row adds up: counted or summed.
 */
public enum StatMethod {
    COUNT,
    SUM
}

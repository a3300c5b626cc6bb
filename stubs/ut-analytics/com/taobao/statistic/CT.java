// Stand-in for TBS statistics' control types (com.taobao.statistic.CT).
package com.taobao.statistic;

public enum CT {
    Button
}

package net.ixrito.wkzjapp.bean.interf;

import android.os.Parcelable;

/**
 * 提现订单
 */

public interface IOrder extends Parcelable {
    //订单金额
    String getTotalfee();

    //状态
    String getStatus();

    //交易时间
    String getTradetime();

    //提现时间
    String getPaytime();

    //提现账号
    String getEncashaccount();

    //提现类型
    String getEncashtype();

    //提现备注
    String getEncashmemo();

    //提现人真实姓名
    String getEncashrealname();
}

package net.ixrito.wkzjapp.bean.event;

/**绑定新银行卡
 */
public class AddBankCardEven {
}

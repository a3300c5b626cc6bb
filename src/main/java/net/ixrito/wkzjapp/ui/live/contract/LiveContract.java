/*
 * Declares an empty model, view and presenter trio for the live screen, each only extending its
 * base type.
 */
package net.ixrito.wkzjapp.ui.live.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;

public interface LiveContract {

    interface LiveModel extends BaseModel {

    }

    interface LiveView extends BaseView {

    }

    abstract class LivePresenter extends BasePresenter {

    }
}

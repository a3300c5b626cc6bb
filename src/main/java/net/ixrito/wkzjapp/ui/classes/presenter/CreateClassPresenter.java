/*
 * Backs the create-or-edit class screen. connect() loads the class type list and the classes for
 * the type 小学 from the model and shows both, and saveClassMsg and updateClassMsg send the entered
 * name and grade, showing a loading message while a request is pending. The type list is kept in a
 * field so the screen can read it again, and getClass looks up the classes for any chosen type.
 */
package net.ixrito.wkzjapp.ui.classes.presenter;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.ClassDetail;
import net.ixrito.wkzjapp.ui.classes.contract.CreateClassContract;

public class CreateClassPresenter extends CreateClassContract.Presenter{
    /**
     * Starts as an empty list so getClassTypeList does not return null before connect(); connect()
     * replaces it with the model's list.
     */
    private List<String> classTypeList;

    public CreateClassPresenter() {
        classTypeList=new ArrayList<>();
    }

    @Override
    public void connect() {
        // A local with the same name shadows the field, so the next line assigns the field
        // explicitly.
        List<String> classTypeList = mModel.getClassTypeList();
        this.classTypeList =classTypeList;
        // The first class list is fetched for the fixed type 小学; lists for other types are loaded
        // through getClass.
        List<String> classList = mModel.getClassList("小学");
        mView.showClassType(classTypeList);
        mView.showClassList(classList);
    }

    @Override
    public void saveClassMsg(String classname, String gradedesc) {
        mRxManage.add(mModel.saveClassMsg(classname,gradedesc)
                .subscribe(new RxSubscriber<ClassDetail>(mContext){
                    @Override
                    public void onStart() {
                        super.onStart();
                        // super.onStart() runs before the loading text is shown, as in the other
                        // presenters.
                        mView.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    protected void _onNext(ClassDetail classDetail) {
                        // The created ClassDetail goes to the view before loading stops.
                        mView.saveClassMsg(classDetail);
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void updateClassMsg(int clsid, String classname, String gradedesc) {
        mRxManage.add(mModel.updateClassMsg(clsid, classname, gradedesc)
                .subscribe(new RxSubscriber(mContext) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    protected void _onNext(Object o) {
                        mView.updateMsg();
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    /**
     * Asks the model each time it is called; lists for these types are not kept in any field.
     */
    public List<String> getClass(String type) {
        return mModel.getClassList(type);
    }

    public List<String> getClassTypeList() {
        return classTypeList;
    }
}

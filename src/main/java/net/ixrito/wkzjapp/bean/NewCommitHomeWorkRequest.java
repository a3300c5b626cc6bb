/*
 * Carries a homework submission: one HomeWorkDataBean and a list of
 * CommitHomeWorkAnswerQuestionRequestGson answers. Both fields carry Gson @Expose, so a Gson built
 * with excludeFieldsWithoutExposeAnnotation still serializes them. The class is also Parcelable,
 * with writeToParcel and the Parcel constructor handling the two values in the same order.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class NewCommitHomeWorkRequest implements Parcelable {

    @Expose
    private HomeWorkDataBean homeworkData;
    @Expose
    private List<CommitHomeWorkAnswerQuestionRequestGson> questionData;

    public HomeWorkDataBean getHomeworkData() {
        return homeworkData;
    }

    public void setHomeworkData(HomeWorkDataBean homeworkData) {
        this.homeworkData = homeworkData;
    }

    public List<CommitHomeWorkAnswerQuestionRequestGson> getQuestionData() {
        return questionData;
    }

    public void setQuestionData(List<CommitHomeWorkAnswerQuestionRequestGson> questionData) {
        this.questionData = questionData;
    }

    public NewCommitHomeWorkRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the data, so the read side needs a class
        // loader that can find HomeWorkDataBean; writeList writes the size and then each element
        // with its type.
        dest.writeParcelable(this.homeworkData, flags);
        dest.writeList(this.questionData);
    }

    protected NewCommitHomeWorkRequest(Parcel in) {
        this.homeworkData = in.readParcelable(HomeWorkDataBean.class.getClassLoader());
        // A fresh list is needed because readList fills an existing list instead of returning one;
        // a null list written by writeList comes back as this empty list.
        this.questionData = new ArrayList<CommitHomeWorkAnswerQuestionRequestGson>();
        in.readList(this.questionData, CommitHomeWorkAnswerQuestionRequestGson.class.getClassLoader());
    }

    public static final Parcelable.Creator<NewCommitHomeWorkRequest> CREATOR = new Parcelable.Creator<NewCommitHomeWorkRequest>() {
        @Override
        public NewCommitHomeWorkRequest createFromParcel(Parcel source) {
            return new NewCommitHomeWorkRequest(source);
        }

        @Override
        public NewCommitHomeWorkRequest[] newArray(int size) {
            return new NewCommitHomeWorkRequest[size];
        }
    };
}

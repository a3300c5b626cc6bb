/*
 * Holds the analysis for one question: right answer and resolve text, a permission string and a
 * nested Video with a resource id and thumbnail. Every value passes through its getter and setter
 * unchanged, null included.
 */
package net.ixrito.wkzjapp.bean;

public class OnlineQuestionAnalysis {
    private String  rightAnswer;
    private String  resolve;
    private Video video;
    private String hasPermit;

    public String getHasPermit() {
        return hasPermit;
    }

    public void setHasPermit(String hasPermit) {
        this.hasPermit = hasPermit;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public String getResolve() {
        return resolve;
    }

    public void setResolve(String resolve) {
        this.resolve = resolve;
    }

    /**
     * Static nested class, so an instance needs no enclosing OnlineQuestionAnalysis and can be
     * built on its own.
     */
    public static class Video {
        private int resid;
        private String thumbnail;

        public int getResid() {
            return resid;
        }

        public void setResid(int resid) {
            this.resid = resid;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }
    }
}

package net.calritix.mp3player;

/**
 * One audio track of the playlist: title, author, file path, and whether it is the one playing
 * now.
 */
public class MP3Info {
    private String title;
    private String author;
    private String path;
    private boolean playing;

    /**
     * Title, author and path are fixed once built; only the playing mark changes.
     */
    public MP3Info(String title, String author, String path) {
        this.title = title;
        this.author = author;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getPath() {
        return path;
    }

    /**
     * False until setPlaying(true).
     */
    public boolean playing() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}

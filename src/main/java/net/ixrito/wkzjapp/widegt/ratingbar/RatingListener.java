package net.ixrito.wkzjapp.widegt.ratingbar;

/**
 * Callback for a rating bar once the user has picked a value.
 */
public interface RatingListener {
    /**
     * Notify the rating listener that the user set the rating bar value
     *
     * @param ratingBar The RatingBar
     */
    void onRatePicked(ProperRatingBar ratingBar);
}

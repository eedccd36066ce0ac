package com.ly.sdk.rating.timer;

import android.content.Intent;

/**
 * Gets the game's activity results, handed on by LYSDK.onActivityResult.
 */
public interface ActivityCallbackForRatingSystem {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}

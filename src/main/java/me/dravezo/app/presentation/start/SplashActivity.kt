/*
 * Shows the splash layout for half a second, then opens the main app screen and closes itself. The
 * pending switch is cancelled if the activity is destroyed first.
 */
package me.dravezo.app.presentation.start

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import io.branch.referral.Branch
import me.dravezo.app.R
import me.dravezo.app.presentation.global.AppActivity

class SplashActivity : AppCompatActivity(R.layout.activity_splash) {
    private val uiHandler = Handler(Looper.getMainLooper())
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tells the Branch SDK that session setup will be started later, not automatically at
        // launch.
        Branch.expectDelayedSessionInitialization(true)
        uiHandler.postDelayed(
            {
                startActivity(AppActivity.newIntent(this))
                finish()
            },
            500
        )
    }

    override fun onDestroy() {
        // Clearing every callback stops the delayed switch from opening the main screen after the
        // user has already left, e.g. by pressing back within 500 ms.
        uiHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}

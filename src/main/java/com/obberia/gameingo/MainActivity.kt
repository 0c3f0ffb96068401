/*
 * Activity entry point that sets its Compose content to GameingoApp on creation.
 */
package com.obberia.gameingo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { GameingoApp() }
    }
}

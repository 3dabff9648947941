package com.brisaria.makemoney.makemoneyearnfreecash.core.manager

import android.content.Context
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.CoinsManager
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.PreferenceKeys

// ActivityTracker builds it; nothing calls it
class WebManager(coins: CoinsManager, preferences: PreferenceKeys, context: Context, tracker: ActivityTracker)

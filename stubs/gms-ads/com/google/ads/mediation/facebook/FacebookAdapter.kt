// Stand-in for the Facebook Audience Network mediation adapter of Google Mobile Ads (not served here): the class the
// app names as the receiver of its network extras. It does no work of its own.
package com.google.ads.mediation.facebook

class FacebookAdapter

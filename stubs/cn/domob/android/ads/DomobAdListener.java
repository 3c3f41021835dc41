// Stand-in for the Domob ad listener, which can't be had here.
package cn.domob.android.ads;

public interface DomobAdListener{
	void onLandingPageOpening();
	void onLandingPageClose();
	void onFailedToReceiveFreshAd(DomobAdView ad_view);
	void onReceivedFreshAd(DomobAdView ad_view);
}

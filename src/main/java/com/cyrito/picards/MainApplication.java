/*
 * Sets up the app process. On startup it loads native libraries, schedules a recurring background
 * network job and starts crash reporting. An embedded ReactNativeHost tells React Native which
 * bundle to load, which native packages to register and which JS entry module to run. The host is
 * created once with the application and returned unchanged by getReactNativeHost, so every caller
 * uses the same host.
 */
package com.cyrito.picards;

import android.support.multidex.MultiDexApplication;

import com.BV.LinearGradient.LinearGradientPackage;
import com.agontuk.RNFusedLocation.RNFusedLocationPackage;
import com.airbnb.android.react.lottie.LottiePackage;
import com.airbnb.android.react.maps.MapsPackage;
import com.azendoo.reactnativesnackbar.SnackbarPackage;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.geektime.rnonesignalandroid.ReactNativeOneSignalPackage;
import com.github.yamill.orientation.OrientationPackage;
import com.horcrux.svg.SvgPackage;
import com.lugg.ReactNativeConfig.ReactNativeConfigPackage;
import com.mehcode.reactnative.splashscreen.SplashScreenPackage;
import com.microsoft.codepush.react.CodePush;
import com.nozbe.watermelondb.WatermelonDBPackage;
import com.cyrito.picards.modules.tabLayout.PiTabLayoutPackage;
import com.cyrito.picards.services.PiNetJobService;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.reactnativecommunity.netinfo.NetInfoPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.rt2zz.reactnativecontacts.ReactNativeContacts;
import com.sudoplz.reactnativeamplitudeanalytics.RNAmplitudeSDKPackage;
import com.zmxv.RNSound.RNSoundPackage;

import io.fabric.sdk.android.Fabric;
import io.invertase.firebase.RNFirebasePackage;
import io.invertase.firebase.analytics.RNFirebaseAnalyticsPackage;
import io.invertase.firebase.fabric.crashlytics.RNFirebaseCrashlyticsPackage;
import io.invertase.firebase.perf.RNFirebasePerformancePackage;
import io.sentry.RNSentryPackage;
import io.underscope.react.fbak.RNAccountKitPackage;

import java.util.Arrays;
import java.util.List;

import net.zubricky.AndroidKeyboardAdjust.AndroidKeyboardAdjustPackage;

public class MainApplication extends MultiDexApplication implements ReactApplication {

  /**
   * Anonymous host bound to this application; React Native reads the bundle path, package list and
   * entry module from it when it builds its instance.
   */
  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    public boolean getUseDeveloperSupport() {
      // Returning false turns off developer support, so the bundle comes from getJSBundleFile
      // rather than from a development server.
      return false;
    }

    @Override
    protected String getJSBundleFile() {
      // CodePush chooses the bundle path, so a bundle it has installed can be used in place of the
      // one packaged with the app.
      return CodePush.getJSBundleFile();
    }

    @Override
    protected List<ReactPackage> getPackages() {
      // Each package adds native modules or view managers for JS; RNOpenCVPackage adds the camera
      // view and its control module. The list is built on every call, so each call also creates a
      // new RNOpenCVPackage with its own shared view manager.
      return Arrays.<ReactPackage>asList(
          new MainReactPackage(),
          new RNSoundPackage(),
          new RNRestrictionPackage(),
          new MapsPackage(),
          new RNFusedLocationPackage(),
          new RNCWebViewPackage(),
          new NetInfoPackage(),
          new AsyncStoragePackage(),
          new AndroidKeyboardAdjustPackage(),
          new ReactNativeContacts(),
          new RNAmplitudeSDKPackage( MainApplication.this ),
          new RNFirebasePackage(),
          new RNFirebaseCrashlyticsPackage(),
          new RNFirebasePerformancePackage(),
          new RNFirebaseAnalyticsPackage(),
          new SplashScreenPackage(),
          new ReactNativeOneSignalPackage(),
          new ReactNativeConfigPackage(),
          new LottiePackage(),
          new LinearGradientPackage(),
          new SvgPackage(),
          new RNAccountKitPackage(),
          new CodePush("CODEPUSH_DEPLOYMENT_KEY_PLACEHOLDER", MainApplication.this.getApplicationContext(), false),
          new RNSentryPackage(),
          new OrientationPackage(),
          new SnackbarPackage(),
          new RNOpenCVPackage(),
          new PiTabLayoutPackage(),
          new WatermelonDBPackage()
      );
    }

    @Override
    protected String getJSMainModuleName() {
      // Entry module name that React Native resolves inside the bundle.
      return "index";
    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // SoLoader has to be initialised before React Native loads its native libraries; false means
    // no exopackage.
    SoLoader.init(this, /* native exopackage */ false);
    // The Crashlytics core is explicitly enabled, but reporting only starts at Fabric.with below,
    // after the job has been scheduled.
    final Crashlytics crashlyticsKit = new Crashlytics.Builder()
        .core(
            new CrashlyticsCore.Builder()
            .disabled(false)
            .build())
        .build();

    // Runs on every process start; setReplaceCurrent below keeps repeated starts from stacking
    // copies of the job.
    setupJobDispatcher();

    Fabric.with(this, crashlyticsKit);
  }

  /**
   * Schedules PiNetJobService through Google Play services as a recurring job. Lifetime.FOREVER
   * keeps it scheduled across device reboots.
   */
  private void setupJobDispatcher() {
    FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));


    Job.Builder jobBuilder = dispatcher.newJobBuilder();

    jobBuilder.setService(PiNetJobService.class);
    jobBuilder.setTag("PiNetJobService-Tag");
    jobBuilder.setRecurring(true);
    jobBuilder.setLifetime(Lifetime.FOREVER);
    // Each run falls between 1800 and 2700 seconds after the last one, that is 30 to 45 minutes.
    jobBuilder.setTrigger(Trigger.executionWindow(1800,
        2700)); // 30 min = 1800, 45 mins = 2700
    // A job with the same tag that is already scheduled is replaced, so only one instance stays
    // scheduled.
    jobBuilder.setReplaceCurrent(true);
    // Failed runs are retried with linearly growing delays.
    jobBuilder.setRetryStrategy(RetryStrategy.DEFAULT_LINEAR);
    // The job only runs while some network connection is available.
    jobBuilder.setConstraints(Constraint.ON_ANY_NETWORK);

    // mustSchedule throws when scheduling fails instead of returning a result code, so a failure
    // surfaces during onCreate.
    dispatcher.mustSchedule(jobBuilder.build());
  }
}

/*
 * Dagger component that wires the app's objects together. Builder collects a ContextModule and a
 * MainModule, build checks both and calls the constructor, and initialize turns each module method
 * into a factory-backed Provider and each injectable class into a MembersInjector that holds those
 * providers. The inject methods then only delegate to the matching injector, which fills the
 * target's injected fields. No provider here is wrapped in a caching scope, so each injection asks
 * its module again, and sharing an instance is left to the module methods.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.di;

import com.brisaria.makemoney.makemoneyearnfreecash.core.MyApplication;
import com.brisaria.makemoney.makemoneyearnfreecash.core.MyApplication_MembersInjector;
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.AnimationsManager;
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.Api;
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.AuthFlowController;
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.CoinsManager;
import com.brisaria.makemoney.makemoneyearnfreecash.core.managers.PreferenceKeys;
import com.brisaria.makemoney.makemoneyearnfreecash.core.services.ClaimService;
import com.brisaria.makemoney.makemoneyearnfreecash.core.services.ClaimService_MembersInjector;
import com.brisaria.makemoney.makemoneyearnfreecash.db.database.HistoryDatabase;
import com.brisaria.makemoney.makemoneyearnfreecash.screens.BaseActivity;
import com.brisaria.makemoney.makemoneyearnfreecash.screens.BaseActivity_MembersInjector;
import com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs.HistoryDialog;
import com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs.HistoryDialog_MembersInjector;
import com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs.LoginDialog;
import com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs.LoginDialog_MembersInjector;
import com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs.PromocodeDialog;
import com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs.PromocodeDialog_MembersInjector;
import com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs.SignupDialog;
import com.brisaria.makemoney.makemoneyearnfreecash.screens.dialogs.SignupDialog_MembersInjector;
import com.yandex.metrica.YandexMetricaConfig;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Every field is assigned once, inside initialize, and only read afterwards by the inject
   * methods.
   */
  private Provider<PreferenceKeys> providePreferencesManagerProvider;

  private Provider<CalligraphyConfig> provideCalligraphyProvider;

  private Provider<CoinsManager> provideCoinsManagerProvider;

  private Provider<YandexMetricaConfig.Builder> provideMetricaProvider;

  private MembersInjector<MyApplication> myApplicationMembersInjector;

  private MembersInjector<ClaimService> claimServiceMembersInjector;

  private Provider<Api> provideApiProvider;

  private Provider<AuthFlowController> provideAuthFlowControllerProvider;

  private Provider<AnimationsManager> provideAnimationsManagerProvider;

  private Provider<HistoryDatabase> provideHistoryDatabaseProvider;

  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private MembersInjector<HistoryDialog> historyDialogMembersInjector;

  private MembersInjector<LoginDialog> loginDialogMembersInjector;

  private MembersInjector<PromocodeDialog> promocodeDialogMembersInjector;

  private MembersInjector<SignupDialog> signupDialogMembersInjector;

  /**
   * Reached only through Builder.build, which has already refused a missing module; the assert
   * itself runs only when Java assertions are enabled.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Called once from the constructor. A provider must be assigned before the injector that takes
   * it is created, because each create call receives the field's value at that moment; that is why
   * the four providers MyApplication needs come first and the Api, AuthFlowController,
   * AnimationsManager and HistoryDatabase providers precede the BaseActivity and dialog injectors.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.providePreferencesManagerProvider =
        ContextModule_ProvidePreferencesManagerFactory.create(builder.contextModule);

    // The Calligraphy config, Metrica builder and HistoryDatabase come from MainModule, while
    // preferences, coins, Api, AuthFlowController and AnimationsManager come from ContextModule.
    this.provideCalligraphyProvider = MainModule_ProvideCalligraphyFactory.create(builder.mainModule);

    this.provideCoinsManagerProvider =
        ContextModule_ProvideCoinsManagerFactory.create(builder.contextModule);

    this.provideMetricaProvider = MainModule_ProvideMetricaFactory.create(builder.mainModule);

    // The four providers are passed in the order MyApplication_MembersInjector.create declares
    // them; swapping two of different types would not compile.
    this.myApplicationMembersInjector =
        MyApplication_MembersInjector.create(
            providePreferencesManagerProvider,
            provideCalligraphyProvider,
            provideCoinsManagerProvider,
            provideMetricaProvider);

    // ClaimService needs only the preferences.
    this.claimServiceMembersInjector =
        ClaimService_MembersInjector.create(providePreferencesManagerProvider);

    this.provideApiProvider = ContextModule_ProvideApiFactory.create(builder.contextModule);

    this.provideAuthFlowControllerProvider =
        ContextModule_ProvideAuthFlowControllerFactory.create(builder.contextModule);

    this.provideAnimationsManagerProvider =
        ContextModule_ProvideAnimationsManagerFactory.create(builder.contextModule);

    this.provideHistoryDatabaseProvider =
        MainModule_ProvideHistoryDatabaseFactory.create(builder.mainModule);

    // BaseActivity receives all six providers, which covers every field it declares.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(
            providePreferencesManagerProvider,
            provideCoinsManagerProvider,
            provideApiProvider,
            provideAuthFlowControllerProvider,
            provideAnimationsManagerProvider,
            provideHistoryDatabaseProvider);

    // HistoryDialog takes only the database and the animation helper, matching its two injected
    // fields.
    this.historyDialogMembersInjector =
        HistoryDialog_MembersInjector.create(
            provideHistoryDatabaseProvider, provideAnimationsManagerProvider);

    // LoginDialog, PromocodeDialog and SignupDialog each get the same four providers, matching the
    // four injected fields each of them has.
    this.loginDialogMembersInjector =
        LoginDialog_MembersInjector.create(
            provideApiProvider,
            providePreferencesManagerProvider,
            provideCoinsManagerProvider,
            provideAuthFlowControllerProvider);

    this.promocodeDialogMembersInjector =
        PromocodeDialog_MembersInjector.create(
            provideApiProvider,
            providePreferencesManagerProvider,
            provideCoinsManagerProvider,
            provideAuthFlowControllerProvider);

    this.signupDialogMembersInjector =
        SignupDialog_MembersInjector.create(
            provideApiProvider,
            providePreferencesManagerProvider,
            provideCoinsManagerProvider,
            provideAuthFlowControllerProvider);
  }

  @Override
  public void injectApplication(MyApplication myApplication) {
    myApplicationMembersInjector.injectMembers(myApplication);
  }

  @Override
  public void inject(ClaimService claimService) {
    claimServiceMembersInjector.injectMembers(claimService);
  }

  /**
   * Injection is resolved by the parameter's static type, so a MainActivity passed here gets only
   * the fields BaseActivity declares.
   */
  @Override
  public void inject(BaseActivity mainScreen) {
    baseActivityMembersInjector.injectMembers(mainScreen);
  }

  @Override
  public void inject(HistoryDialog historyDialog) {
    historyDialogMembersInjector.injectMembers(historyDialog);
  }

  /**
   * LoginDialog and SignupDialog reach their overloads through AuthDialog.inject, each subclass
   * choosing the one for its own type.
   */
  @Override
  public void inject(LoginDialog loginDialog) {
    loginDialogMembersInjector.injectMembers(loginDialog);
  }

  @Override
  public void inject(PromocodeDialog promocodeDialog) {
    promocodeDialogMembersInjector.injectMembers(promocodeDialog);
  }

  @Override
  public void inject(SignupDialog signupDialog) {
    signupDialogMembersInjector.injectMembers(signupDialog);
  }

  /**
   * Both modules are required: each setter rejects null at once, and build rejects a module that
   * was never set.
   */
  public static final class Builder {
    private ContextModule contextModule;

    private MainModule mainModule;

    private Builder() {}

    /**
     * For example, builder().contextModule(m).build() with no mainModule throws
     * IllegalStateException with MainModule's canonical name followed by " must be set";
     * contextModule is checked first.
     */
    public AppComponent build() {
      if (contextModule == null) {
        throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
      }
      if (mainModule == null) {
        throw new IllegalStateException(MainModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Returns the same builder so calls chain; setting a module twice keeps the last one.
     */
    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public Builder mainModule(MainModule mainModule) {
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }
  }
}

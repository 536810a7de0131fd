/*
 * Supplies GoogleChannelPackageModelToGoogleChannelPackageMapper instances, building a new one on
 * each get() call from a Google payment-plan mapper and a channel-preview mapper. The
 * channel-preview mapper has the same BaseMapper<ChannelPreviewModel, ChannelPreview> type that
 * the non-Google package mapper factory asks for, so one binding can serve both. Providers are
 * held unresolved until get(). newInstance() takes ready mappers.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages_google.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.entity.ChannelPreview;
import pl.wp.qualano.data.rdp.repository.base.BaseMapper;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.model.ChannelPreviewModel;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages_google.model.GooglePaymentPlanModel;

import app.model.GooglePaymentPlan;

public final class GoogleChannelPackageModelToGoogleChannelPackageMapper_Factory implements Factory<GoogleChannelPackageModelToGoogleChannelPackageMapper> {
  private final Provider<BaseMapper<GooglePaymentPlanModel, GooglePaymentPlan>> paymentPlanMapperProvider;
  private final Provider<BaseMapper<ChannelPreviewModel, ChannelPreview>> channelPreviewMapperProvider;

  public GoogleChannelPackageModelToGoogleChannelPackageMapper_Factory(Provider<BaseMapper<GooglePaymentPlanModel, GooglePaymentPlan>> paymentPlanMapperProvider, Provider<BaseMapper<ChannelPreviewModel, ChannelPreview>> channelPreviewMapperProvider) {
    this.paymentPlanMapperProvider = paymentPlanMapperProvider;
    this.channelPreviewMapperProvider = channelPreviewMapperProvider;
  }

  public static GoogleChannelPackageModelToGoogleChannelPackageMapper_Factory create(Provider<BaseMapper<GooglePaymentPlanModel, GooglePaymentPlan>> paymentPlanMapperProvider, Provider<BaseMapper<ChannelPreviewModel, ChannelPreview>> channelPreviewMapperProvider) {
    return new GoogleChannelPackageModelToGoogleChannelPackageMapper_Factory(paymentPlanMapperProvider, channelPreviewMapperProvider);
  }

  public static GoogleChannelPackageModelToGoogleChannelPackageMapper newInstance(BaseMapper<GooglePaymentPlanModel, GooglePaymentPlan> paymentPlanMapper, BaseMapper<ChannelPreviewModel, ChannelPreview> channelPreviewMapper) {
    return new GoogleChannelPackageModelToGoogleChannelPackageMapper(paymentPlanMapper, channelPreviewMapper);
  }

  @Override
  public GoogleChannelPackageModelToGoogleChannelPackageMapper get() {
    // The payment-plan provider runs first, then the channel-preview provider, since Java
    // evaluates arguments left to right. Each runs again on every call.
    return newInstance(paymentPlanMapperProvider.get(), channelPreviewMapperProvider.get());
  }
}

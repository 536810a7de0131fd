/*
 * Supplies ChannelPackageModelToChannelPackageMapper instances to the injector. Each get() call
 * builds a new mapper from a payment-plan mapper and a channel-preview mapper. The two providers
 * are stored as given and only asked for values inside get(), so nothing is resolved when the
 * factory itself is built. newInstance() skips the providers and takes ready mappers.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.entity.ChannelPreview;
import pl.wp.qualano.data.entity.PaymentPlan;
import pl.wp.qualano.data.rdp.repository.base.BaseMapper;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.model.ChannelPreviewModel;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.model.PaymentPlanModel;

public final class ChannelPackageModelToChannelPackageMapper_Factory implements Factory<ChannelPackageModelToChannelPackageMapper> {
  private final Provider<BaseMapper<PaymentPlanModel, PaymentPlan>> paymentPlanMapperProvider;
  private final Provider<BaseMapper<ChannelPreviewModel, ChannelPreview>> channelPreviewMapperProvider;

  public ChannelPackageModelToChannelPackageMapper_Factory(Provider<BaseMapper<PaymentPlanModel, PaymentPlan>> paymentPlanMapperProvider, Provider<BaseMapper<ChannelPreviewModel, ChannelPreview>> channelPreviewMapperProvider) {
    this.paymentPlanMapperProvider = paymentPlanMapperProvider;
    this.channelPreviewMapperProvider = channelPreviewMapperProvider;
  }

  public static ChannelPackageModelToChannelPackageMapper_Factory create(Provider<BaseMapper<PaymentPlanModel, PaymentPlan>> paymentPlanMapperProvider, Provider<BaseMapper<ChannelPreviewModel, ChannelPreview>> channelPreviewMapperProvider) {
    return new ChannelPackageModelToChannelPackageMapper_Factory(paymentPlanMapperProvider, channelPreviewMapperProvider);
  }

  public static ChannelPackageModelToChannelPackageMapper newInstance(BaseMapper<PaymentPlanModel, PaymentPlan> paymentPlanMapper, BaseMapper<ChannelPreviewModel, ChannelPreview> channelPreviewMapper) {
    return new ChannelPackageModelToChannelPackageMapper(paymentPlanMapper, channelPreviewMapper);
  }

  @Override
  public ChannelPackageModelToChannelPackageMapper get() {
    // Java evaluates arguments left to right, so the payment-plan provider is called before the
    // channel-preview provider. Whether either call returns a shared or a new mapper depends on
    // how those providers are scoped.
    return newInstance(paymentPlanMapperProvider.get(), channelPreviewMapperProvider.get());
  }
}

/*
 * Dagger subcomponent, created through its no-argument Factory, that fills the injected fields of
 * the worker factory, base view model, base fragment and base controller. Each of these must be
 * injected before its fields are read.
 */
package com.torrevia.dhy.di;

import com.torrevia.dhy.controllers.BaseController;
import com.torrevia.dhy.fragments.BaseFragment;
import com.torrevia.dhy.viewmodels.BaseViewModel;
import com.torrevia.dhy.workers.NetWorkerFactory;

import dagger.Subcomponent;

@Subcomponent
public interface DHYComponent {

    @Subcomponent.Factory
    interface Factory {
        DHYComponent create();
    }

    void inject(NetWorkerFactory netWorkerFactory);

    void inject(BaseViewModel baseViewModel);

    void inject(BaseFragment baseFragment);

    void inject(BaseController baseController);
}

/*
 * Builds VenueViewModel itself with the Application from the creation extras and leaves every
 * other class to the standard AndroidViewModelFactory.
 */
package com.torrevia.dhy.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

public class ViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {

  public ViewModelFactory() {
    super();
  }

  @NonNull
  @Override
  public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
    Application application = extras.get(APPLICATION_KEY);

    // The check is true for VenueViewModel and for any supertype, so asking for BaseViewModel or
    // ViewModel also returns a VenueViewModel.
    if (modelClass.isAssignableFrom(VenueViewModel.class))
    {
      return (T) new VenueViewModel(application);
    }
    else
    {
      return super.create(modelClass, extras);
    }
  }
}

/*
 * Wires the country-name and country-code views of a country row holder to their ids in the
 * inflated item, then clears both fields on unbind. The target is set to null first, so calling
 * unbind a second time throws IllegalStateException rather than clearing again.
 */
package com.telrero.branorex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

public class CountryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CountryListAdapter.ViewHolder target;

  public CountryListAdapter$ViewHolder_ViewBinding(CountryListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, when the id is absent from the row layout or is
    // not a TextView.
    target.tvCountryName = Utils.findRequiredViewAsType(source, R.id.tv_country_name, "field 'tvCountryName'", TextView.class);
    target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
  }

  @Override
  public void unbind() {
    CountryListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountryName = null;
    target.tvCountryCode = null;
  }
}

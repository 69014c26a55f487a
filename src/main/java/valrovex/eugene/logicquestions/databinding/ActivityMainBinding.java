/*
 * Binds the main drawer layout: inflate builds the tree, and bind casts its root to DrawerLayout
 * and finds the single navigation view, throwing if that view is absent. A returned binding holds
 * three non-null references, two of them the same root object.
 */
package valrovex.eugene.logicquestions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import valrovex.eugene.logicquestions.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final androidx.drawerlayout.widget.DrawerLayout rootView;

  /**
   * Not searched by id; bind stores the cast root here, so it is the object getRoot() returns.
   */
  @NonNull
  public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  private ActivityMainBinding(@NonNull androidx.drawerlayout.widget.DrawerLayout rootView,
      @NonNull androidx.drawerlayout.widget.DrawerLayout drawerLayout,
      @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
  }

  @Override
  @NonNull
  public androidx.drawerlayout.widget.DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a given parent only supplies layout parameters, and attaching
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // A root that is not a DrawerLayout throws ClassCastException here, before any id is
      // assigned.
      androidx.drawerlayout.widget.DrawerLayout drawerLayout = 
          (androidx.drawerlayout.widget.DrawerLayout) rootView;

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new ActivityMainBinding((androidx.drawerlayout.widget.DrawerLayout) rootView,
          drawerLayout, navView);
    }
    // Only R.id.nav_view can reach here, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

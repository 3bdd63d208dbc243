/*
 * Binds the fragment_search layout. The inflate overloads build R.layout.fragment_search and hand
 * the root to bind, which finds five children by id and stores them with the ConstraintLayout
 * root. bind returns a binding only when all five exist and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package co.cyranex.hypercast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;

/**
 * The fields are final and fixed at construction, so each instance tracks one inflated hierarchy.
 */
public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton searchFragmentClose;

  @NonNull
  public final LinearLayout searchFragmentHeader;

  @NonNull
  public final RecyclerView searchFragmentList;

  @NonNull
  public final ProgressBar searchFragmentLoadingIndicator;

  /**
   * Typed as the framework android.widget.SearchView, so the layout element under this id must be
   * that class or a subclass.
   */
  @NonNull
  public final SearchView searchFragmentTextField;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton searchFragmentClose, @NonNull LinearLayout searchFragmentHeader,
      @NonNull RecyclerView searchFragmentList,
      @NonNull ProgressBar searchFragmentLoadingIndicator,
      @NonNull SearchView searchFragmentTextField) {
    this.rootView = rootView;
    this.searchFragmentClose = searchFragmentClose;
    this.searchFragmentHeader = searchFragmentHeader;
    this.searchFragmentList = searchFragmentList;
    this.searchFragmentLoadingIndicator = searchFragmentLoadingIndicator;
    this.searchFragmentTextField = searchFragmentTextField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root that bind expects; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and reaches the error code with id set to the
    // failed lookup.
    missingId: {
      // Lookups go in alphabetical order of id. If searchFragment_list is the only absent id, the
      // first two succeed, the third breaks, and the message names searchFragment_list.
      id = R.id.searchFragment_close;
      ImageButton searchFragmentClose = rootView.findViewById(id);
      if (searchFragmentClose == null) {
        break missingId;
      }

      id = R.id.searchFragment_header;
      LinearLayout searchFragmentHeader = rootView.findViewById(id);
      if (searchFragmentHeader == null) {
        break missingId;
      }

      id = R.id.searchFragment_list;
      RecyclerView searchFragmentList = rootView.findViewById(id);
      if (searchFragmentList == null) {
        break missingId;
      }

      id = R.id.searchFragment_loadingIndicator;
      ProgressBar searchFragmentLoadingIndicator = rootView.findViewById(id);
      if (searchFragmentLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.searchFragment_textField;
      SearchView searchFragmentTextField = rootView.findViewById(id);
      if (searchFragmentTextField == null) {
        break missingId;
      }

      // Reached only when all five lookups were non-null; a root that is not a ConstraintLayout
      // fails this cast.
      return new FragmentSearchBinding((ConstraintLayout) rootView, searchFragmentClose,
          searchFragmentHeader, searchFragmentList, searchFragmentLoadingIndicator,
          searchFragmentTextField);
    }
    // Resolves the failing int id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Carries a fragment class and its argument bundle across Parcel boundaries so the fragment can be
 * rebuilt later. wrap stores both, toBundle puts the holder under a fixed key that unwrap reads
 * back, and newFragment instantiates the class by reflection and attaches the arguments. Parceling
 * writes the class name and the bundle; reading resolves the name with Class.forName.
 */
package se.dravotra.baseapplication;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class FragmentHolder implements Parcelable {
	public static final Creator<FragmentHolder> CREATOR = new Creator<FragmentHolder>() {
		@Override
		public FragmentHolder createFromParcel(Parcel source) {
			return new FragmentHolder(source);
		}

		@Override
		public FragmentHolder[] newArray(int size) {
			return new FragmentHolder[size];
		}
	};

	public static FragmentHolder wrap(Class<? extends BaseFragment> fragment, Bundle args) {
		return new FragmentHolder(fragment, args);
	}

	public static FragmentHolder unwrap(Bundle bundle) {
		return bundle.getParcelable("bundle_wrapped_parcelable");
	}

	private final Class<? extends BaseFragment> fragmentClass;
	private final Bundle arguments;

	private FragmentHolder(Class<? extends BaseFragment> fragmentClass, Bundle args) {
		this.fragmentClass = fragmentClass;
		arguments = args;
	}

	/**
	 * Each call builds a new instance. Class.newInstance needs an accessible no-argument
	 * constructor, and any failure becomes an IllegalArgumentException.
	 */
	public BaseFragment newFragment() {
		final BaseFragment fragment;
		try {
			fragment = fragmentClass.newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("Failed to get instance for fragment from bundle", e);
		}
		fragment.setArguments(arguments);

		return fragment;
	}

	protected FragmentHolder(Parcel in) {
		String className = in.readString();
		try {
			//noinspection unchecked
			fragmentClass = (Class<? extends BaseFragment>) Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("Failed to create class instance for class by name: " + className, e);
		}

		// Read in the same order writeToParcel writes them: class name, then bundle.
		arguments = in.readBundle(getClass().getClassLoader());
	}

	public Bundle toBundle() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("bundle_wrapped_parcelable", this);
		return bundle;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(fragmentClass.getName());
		dest.writeBundle(arguments);
	}
}

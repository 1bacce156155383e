/*
 * Fragment that inflates header_acc_kit as a header and sets its title to the confirmarTelefone
 * string; addFragment only stores the given fragment in customFragment.
 */
package br.com.alraren.passenger.drivermachine;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class HeaderFragment extends Fragment {
    View fragmentView;
    Fragment customFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        fragmentView = inflater.inflate(R.layout.header_acc_kit, container, false);
        TextView title = fragmentView.findViewById(R.id.txtHeader);
        TextView message = fragmentView.findViewById(R.id.txtHeaderMessage);
        title.setText(R.string.confirmarTelefone);

        return fragmentView;
    }

    public void addFragment(Fragment fragment) {
        customFragment = fragment;
    }

}

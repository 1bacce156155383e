package br.com.alraren.passenger.drivermachine;

import android.location.Address;
import android.location.Geocoder;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's geocoder in the tests (robolectric.properties): every point is on Rua XV de
 * Novembro, 1000, in Curitiba, with the state's full name, as a geocoder gives it.
 */
@Implements(Geocoder.class)
public class CuritibaGeocoder {

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address address = new Address(new Locale("pt", "BR"));
        address.setThoroughfare("Rua XV de Novembro");
        address.setSubThoroughfare("1000");
        address.setLocality("Curitiba");
        address.setAdminArea("Paraná");
        return Collections.singletonList(address);
    }
}

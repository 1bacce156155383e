/*
 * Feeds an array of Conversa objects to a list view, one conversas_row per entry. Rows are
 * recycled: the first inflation caches its TextViews in a ViewHolder stored as the view's tag, and
 * later calls reuse them. Each row shows the subject, reformatted when it holds a bracketed date
 * and time, and an unread-count badge that is hidden when the count is "0".
 */
package br.com.alraren.passenger.drivermachine.passageiro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.obj.json.Conversa;

public class ConversasAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Held as given. Count, item and id all index straight into it, so positions must be within
     * its length.
     */
    private Conversa[] lista;

    public ConversasAdapter(Context context, Conversa[] lista) {
    	mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	this.lista = lista;
    }

    public int getCount() {
        return this.lista.length;
    }

    public Object getItem(int position) {
        return this.lista[position];
    }

    public long getItemId(int position) {
        // The id string is parsed as a long, so a non-numeric or null id throws instead of
        // returning an id.
        return Long.parseLong(this.lista[position].getId());
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row can be recycled, so one is inflated and its views are
        // cached once. Otherwise the holder comes from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.conversas_row, parent, false);
            holder = new ViewHolder();
            holder.txtConversaData = (TextView) convertView.findViewById(R.id.txtConversaData);
            holder.txtConversaPartida = (TextView) convertView.findViewById(R.id.txtConversaPartida);
            holder.txtConversaDestino = (TextView) convertView.findViewById(R.id.txtConversaDestino);
            holder.txtConversaPartidaLabel = (TextView) convertView.findViewById(R.id.txtConversaPartidaLabel);
            holder.txtConversaDestinoLabel = (TextView) convertView.findViewById(R.id.txtConversaDestinoLabel);
            holder.txtNaoLidos = (TextView) convertView.findViewById(R.id.txtNaoLidos);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        Conversa c = (Conversa) getItem(position);
        
        // A subject containing "[date time]" is shown as "date às time", e.g. "[DD/MM HH:mm:ss]"
        // becomes "DD/MM às HH:mm". Bracketed text without a space, such as a date alone, is shown
        // as it is.
        if (c.getAssunto().contains("[") && c.getAssunto().contains("]")) {
        	// The first '[' and the first ']' bound the text, so the first '[' must come before
        	// the first ']' or substring throws.
        	String dataHora = c.getAssunto().substring(c.getAssunto().indexOf("[") + 1, c.getAssunto().indexOf("]"));
        	// Splits on single spaces. "DD/MM HH:mm:ss" gives two parts, and any further parts are
        	// ignored.
        	String[] auxArray = dataHora.split(" ");
        	// hora no formato HH:mm:ss vira HH:mm
        	if (auxArray.length > 1 && auxArray[1].length() == 8)
        		auxArray[1] = auxArray[1].substring(0, 5);
        	
        	holder.txtConversaData.setText(auxArray.length > 1 ? auxArray[0] + " \u00e0s " + auxArray[1] : dataHora);
		}
		else {
			holder.txtConversaData.setText(c.getAssunto());
		}
        
        holder.txtConversaPartida.setText("Rua Desembargador de nome gigante que faz com que tudo pare\u00e7a pequeno perto dele");
        holder.txtConversaDestino.setText("Rua B");
        
        // Only the exact string "0" hides the badge. Any other value is shown as text, and
        // visibility is set on both paths so a recycled row does not keep the previous state.
        if ("0".equals(c.getNao_lidas()))
            holder.txtNaoLidos.setVisibility(View.GONE);
        else {
            holder.txtNaoLidos.setText(c.getNao_lidas());
            holder.txtNaoLidos.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView txtConversaData;
        TextView txtConversaPartida;
        TextView txtConversaDestino;
        TextView txtConversaPartidaLabel;
        TextView txtConversaDestinoLabel;
        TextView txtNaoLidos;
    }
}

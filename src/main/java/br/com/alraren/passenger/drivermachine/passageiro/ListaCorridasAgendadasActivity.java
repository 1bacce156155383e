/*
 * Shows the passenger's scheduled rides as rows built by hand inside a container, and lets the
 * passenger cancel each one after a confirmation dialog. Each resume asks the server for the list
 * again through a service that is created once. Its callback posts to the main-thread handler,
 * refills the shared list and redraws the rows. Cancelling sends a delete request; on success the
 * row is hidden and the ride is removed from the same list, so the empty-state message can appear
 * without a reload. A one-time global layout pass moves the header title to the right of the back
 * button when the two overlap.
 */
package br.com.alraren.passenger.drivermachine.passageiro;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import br.com.alraren.passenger.drivermachine.BaseFragmentActivity;
import br.com.alraren.passenger.drivermachine.R;
import br.com.alraren.passenger.drivermachine.obj.json.ExcluirAgendamentoObj;
import br.com.alraren.passenger.drivermachine.obj.json.ListaCorridasAgendadasObj;
import br.com.alraren.passenger.drivermachine.obj.json.ListaCorridasAgendadasObj.CorridaAgendadaJson;
import br.com.alraren.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.alraren.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.passenger.drivermachine.servico.CorridasAgendadasService;
import br.com.alraren.passenger.drivermachine.servico.ExcluirAgendamentoService;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;
import br.com.alraren.passenger.drivermachine.util.Util;

import java.util.ArrayList;

public class ListaCorridasAgendadasActivity extends BaseFragmentActivity implements ViewTreeObserver.OnGlobalLayoutListener
{
    private Button btnBackHeader;
    private TextView txtHeader, txtMensagem;
    private Handler handler;
    private ExcluirAgendamentoService serviceExclusao;
    private CorridasAgendadasService service;
    /**
     * Guards onGlobalLayout so the header check runs only on the first layout pass. The listener
     * is never removed, so without this flag the check would repeat on every layout.
     */
    private boolean hitted = false;
    private RelativeLayout relativeLayout;
    /**
     * Shared by the fetch callback, preencherTela and the delete callback. It is replaced by a new
     * list on every fetch.
     */
    private ArrayList<CorridaAgendadaJson> lista;
    private LayoutInflater mInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_corridas_agendadas);
        // Built in onCreate, so it is bound to the main looper; the fetch callback posts through
        // it so its view updates run on the UI thread.
        handler = new Handler();
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inicializarView();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if(service != null)
            service.hideProgress();
        // serviceExclusao exists only after the first cancellation has been confirmed.
        if(serviceExclusao != null)
            serviceExclusao.hideProgress();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Fetching on every resume makes the list reflect changes made while the screen was away.
        buscarCorridasAgendadas();
    }

    private void inicializarView()
    {
        txtHeader = (TextView) findViewById(R.id.txtHeader);
        txtHeader.setText(R.string.corridasAgendadas);
        btnBackHeader = (Button) findViewById(R.id.btnBackHeader);
        btnBackHeader.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
            }
        });
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        // The listener fires on every layout pass; hitted limits its work to the first one.
        relativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void buscarCorridasAgendadas()
    {
        lista = new ArrayList<>();
        // The service and its callback are created once and reused. The callback reads the lista
        // field when it runs, so each later fetch fills the list that is current at that moment.
        if(service == null)
        {
            service = new CorridasAgendadasService(ListaCorridasAgendadasActivity.this, new ICallback()
            {
                @Override
                public void callback(final String msgErro, final java.io.Serializable resposta)
                {
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // erro is set when there is no response or the server reports failure.
                            // The message is shown only when it is non-empty. On a failed response
                            // the list is cleared but the screen is not redrawn, so the rows
                            // already shown stay in place.
                            boolean erro = false;
                            if(resposta != null)
                            {
                                ListaCorridasAgendadasObj retorno = (ListaCorridasAgendadasObj) resposta;
                                lista.clear();
                                if(retorno.isSuccess())
                                {
                                    for(CorridaAgendadaJson json : retorno.getResponse().getProgramadas())
                                    {
                                        lista.add(json);
                                    }
                                    preencherTela();
                                }
                                else
                                    erro = true;
                            }
                            else
                                erro = true;
                            if(erro && !Util.ehVazio(msgErro))
                                Util.showMessageAviso(ListaCorridasAgendadasActivity.this, msgErro);
                        }
                    });
                }
            });
        }

        FcmConfigObj tokenObj = FcmConfigObj.carregar(ListaCorridasAgendadasActivity.this);
        ClienteSetupObj cliente = ClienteSetupObj.carregar(ListaCorridasAgendadasActivity.this);
        ListaCorridasAgendadasObj srvRequest = new ListaCorridasAgendadasObj();
        // The request identifies the client by its setup id and the user by the stored FCM token.
        srvRequest.setCliente_id(cliente.getClienteID());
        srvRequest.setUser_id(tokenObj.getToken());
        service.enviar(srvRequest);
    }

    private void preencherTela()
    {
        txtMensagem = (TextView) findViewById(R.id.txtMensagem);
        txtMensagem.setTypeface(Util.getCustomFontNextHeavy(ListaCorridasAgendadasActivity.this));
        ViewGroup layListaAgendamentos = (ViewGroup) findViewById(R.id.layAgendamentos);
        // Clearing first keeps a redraw after each resume from duplicating rows.
        layListaAgendamentos.removeAllViews();

        // This tests the list size, not how many rides have a date. Rides that end up skipped are
        // handled by the child-count check after the loop.
        if(!verificarExistenciaItens())
        {
            txtMensagem.setVisibility(View.VISIBLE);
            return;
        }
        else
            txtMensagem.setVisibility(View.GONE);

        for(CorridaAgendadaJson corrida : lista)
        {
            if(Util.ehVazio(corrida.getData()))//Não pode adicionar caso não haja data
                continue;
            // The parent is passed only so the row's layout params resolve; attachToRoot is false
            // because addView attaches the row below.
            View linha = mInflater.inflate(R.layout.corrida_agendada_row, layListaAgendamentos, false);
            linha = alimentarView(corrida, linha);
            layListaAgendamentos.addView(linha);
        }
        // Rides without a date add no row; with none left, the list reads as empty.
        if(layListaAgendamentos.getChildCount() == 0)
            txtMensagem.setVisibility(View.VISIBLE);
    }

    private View alimentarView(final CorridaAgendadaJson corrida, final View linha)
    {
        // Date and time are joined with a single space before Util formats them; the confirmation
        // dialog builds the same string the same way.
        String dataFormatada = Util.getDataFormatada(corrida.getData() + " " + corrida.getHora());
        Typeface fontMedium = Util.getCustomFontMedium(ListaCorridasAgendadasActivity.this);
        TextView txtLabelData = (TextView) linha.findViewById(R.id.txtLabelData);
        txtLabelData.setTypeface(fontMedium);
        TextView txtData = (TextView) linha.findViewById(R.id.txtData);
        txtData.setTypeface(fontMedium);
        txtData.setText(dataFormatada);
        TextView txtLabelEndr = (TextView) linha.findViewById(R.id.txtLabelEndr);
        txtLabelEndr.setTypeface(fontMedium);
        TextView txtEndr = (TextView) linha.findViewById(R.id.txtEndr);
        txtEndr.setTypeface(fontMedium);
        txtEndr.setText(corrida.getEndereco_partida());
        final TextView txtLabelObs = (TextView) linha.findViewById(R.id.txtLabelObs);
        txtLabelObs.setTypeface(fontMedium);
        TextView txtObs = (TextView) linha.findViewById(R.id.txtObs);
        txtObs.setTypeface(fontMedium);
        final View divider = linha.findViewById(R.id.divider);
        // A ride with no observation hides the observation text, its label and the divider, so the
        // row shows no empty section.
        if(Util.ehVazio(corrida.getObservacao()))
        {
            txtObs.setVisibility(View.GONE);
            txtLabelObs.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        else
            txtObs.setText(corrida.getObservacao());
        TextView txtCancelar = (TextView) linha.findViewById(R.id.txtCancelar);
        // Keeps the medium font but applies the style of the bold font to it.
        txtCancelar.setTypeface(fontMedium, Util.getCustomFontBold(ListaCorridasAgendadasActivity.this).getStyle());
        txtCancelar.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The whole confirmation message: the prompt, then the start address and formatted
                // date.
                String mensagem = getString(R.string.confirmarCancelamentoAgendamento);
                mensagem+="\n\n" + corrida.getEndereco_partida() + "\n" + Util.getDataFormatada(corrida.getData() + " " + corrida.getHora());
                ICallback sim = new ICallback()
                {
                    @Override
                    public void callback(String msgErro, java.io.Serializable resposta)
                    {
                        // Only a "yes" callback is given; the fourth argument is null, so
                        // declining the dialog sends nothing.
                        eliminarAgendamento(corrida, linha);
                    }
                };
                Util.showMessageAviso(ListaCorridasAgendadasActivity.this, mensagem, true, sim, null);
            }
        });
        return linha;
    }

    private void eliminarAgendamento(final CorridaAgendadaJson corrida, final View linha)
    {
        // A new service is built for each cancellation, capturing that ride and its row. Its
        // callback updates views directly, without the handler used by the fetch.
        serviceExclusao = new ExcluirAgendamentoService(ListaCorridasAgendadasActivity.this, new ICallback()
        {
            @Override
            public void callback(final String msgErro, final java.io.Serializable resposta)
            {
                if(resposta == null)
                {
                    if(!Util.ehVazio(msgErro))
                        Util.showMessageAviso(ListaCorridasAgendadasActivity.this, msgErro);
                }
                else
                {
                    ExcluirAgendamentoObj retorno = (ExcluirAgendamentoObj) resposta;
                    if(retorno.isSuccess())
                    {
                        // The row is hidden rather than removed; the removeAllViews in the next
                        // preencherTela call drops it.
                        linha.setVisibility(View.GONE);
                        // Removing the ride from lista keeps verificarExistenciaItens in step with
                        // the rows still visible.
                        lista.remove(corrida);
                        // txtMensagem has been assigned by now, because a cancel button exists
                        // only after preencherTela has built its row.
                        if(!verificarExistenciaItens())
                            txtMensagem.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        if(!Util.ehVazio(msgErro))
                            Util.showMessageAviso(ListaCorridasAgendadasActivity.this, msgErro);
                    }
                }
            }
        });

        // Settings are loaded through the row's context, which is this activity.
        ClienteSetupObj clienteObj = ClienteSetupObj.carregar(linha.getContext());
        FcmConfigObj userObj = FcmConfigObj.carregar(linha.getContext());
        ExcluirAgendamentoObj srvRequest = new ExcluirAgendamentoObj();
        srvRequest.setId(corrida.getId());
        srvRequest.setCliente_id(clienteObj.getClienteID());
        srvRequest.setUser_id(userObj.getToken());
        serviceExclusao.enviar(srvRequest);
    }

    private boolean verificarExistenciaItens()
    {
        // A null list counts as empty, as does a list with zero rides.
        return (lista != null && lista.size() >= 1);
    }

    @Override
    public void onGlobalLayout()
    {
        if(hitted)
            return;
        // margem is the back button's right edge. For example, with left 0 and width 48, margem is
        // 48; a title starting at 40 overlaps the button and is moved.
        int margem = btnBackHeader.getLeft() + btnBackHeader.getWidth();
        if(txtHeader.getLeft() < margem)
        {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.btnBackHeader);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // The margin is in raw pixels, not density-independent units.
            layoutParams.leftMargin = 10;
            txtHeader.setLayoutParams(layoutParams);
        }
        // The flag is set after the first pass whether or not the title was moved.
        hitted = true;
    }
}

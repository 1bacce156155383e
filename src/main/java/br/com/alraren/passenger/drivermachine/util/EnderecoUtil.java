package br.com.alraren.passenger.drivermachine.util;

import android.content.Context;

import br.com.alraren.passenger.drivermachine.obj.json.CidadeObj;
import br.com.alraren.passenger.drivermachine.obj.json.ListaEnderecosObj;
import br.com.alraren.passenger.drivermachine.obj.json.TratarEnderecoObj;
import br.com.alraren.passenger.drivermachine.obj.json.UFObj;
import br.com.alraren.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.alraren.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.passenger.drivermachine.servico.CidadeService;
import br.com.alraren.passenger.drivermachine.servico.ListarEnderecosService;
import br.com.alraren.passenger.drivermachine.servico.UFService;
import br.com.alraren.passenger.drivermachine.servico.core.ICallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the UFs, their cities and the client's saved addresses. UFs and cities are cached by their
 * services, which answer at once from the cache, so lookups on the UI thread read only the cache.
 */
public class EnderecoUtil {

    private static UFObj listaUFs;

    /**
     * Loads the UF list silently and then each UF's cities, so a city id can later be found
     * without waiting for the network.
     */
    public static void setListaUFs(final Context ctx) {
        UFService service = new UFService(ctx, new ICallback() {
            @Override
            public void callback(String erro, Serializable obj) {
                if (obj instanceof UFObj && ((UFObj) obj).isSuccess() && ((UFObj) obj).getResponse() != null) {
                    listaUFs = (UFObj) obj;
                    for (UFObj.UFJson uf : listaUFs.getResponse()) {
                        carregarCidades(ctx, uf.getId(), new ICallback() {
                            @Override
                            public void callback(String erro, Serializable obj) {
                            }
                        });
                    }
                }
            }
        });
        service.enviar(null);
    }

    /**
     * Loads the logged-in client's saved addresses silently; ListarEnderecosService keeps them in
     * ListaEnderecosObj.
     */
    public static void setMeusEnderecos(Context ctx) {
        ClienteSetupObj cliObj = ClienteSetupObj.carregar(ctx);
        if (!cliObj.getLogado()) {
            return;
        }
        ListaEnderecosObj obj = new ListaEnderecosObj();
        obj.setUser_id(FcmConfigObj.carregar(ctx).getToken());
        obj.setCliente_id(cliObj.getClienteID());

        ListarEnderecosService service = new ListarEnderecosService(ctx, null);
        service.setShowProgress(false);
        service.setShowError(false);
        service.enviar(obj);
    }

    /**
     * A new address is added to the kept list; a changed one replaces the entry with its id.
     */
    public static void atualizarListaEnderecos(Context ctx, TratarEnderecoObj.MeuEnderecoObj endereco, boolean novo) {
        List<ListaEnderecosObj.EnderecoJson> lista = getListaEnderecos();
        int posicao = -1;
        if (!novo) {
            for (int i = 0; i < lista.size(); i++) {
                if (endereco.getId().equals(lista.get(i).getId())) {
                    posicao = i;
                }
            }
        }
        if (posicao < 0) {
            lista.add(endereco);
        } else {
            lista.set(posicao, endereco);
        }
        ListaEnderecosObj.setStaticResponse(lista.toArray(new ListaEnderecosObj.EnderecoJson[0]));
    }

    public static void excluirListaEnderecos(Context ctx, String id) {
        List<ListaEnderecosObj.EnderecoJson> lista = getListaEnderecos();
        for (int i = lista.size() - 1; i >= 0; i--) {
            if (id.equals(lista.get(i).getId())) {
                lista.remove(i);
            }
        }
        ListaEnderecosObj.setStaticResponse(lista.toArray(new ListaEnderecosObj.EnderecoJson[0]));
    }

    /**
     * The id of the city with this name in the UF given by its abbreviation or name (case
     * ignored), or null when either is unknown. When the UF's cities are not cached yet, they are
     * requested for the next time.
     */
    public static String getCidadeIDFromTextos(Context ctx, String cidade, String uf) {
        if (listaUFs == null) {
            return null;
        }
        for (UFObj.UFJson ufJson : listaUFs.getResponse()) {
            if (uf.equalsIgnoreCase(ufJson.getSigla()) || uf.equalsIgnoreCase(ufJson.getNome())) {
                final CidadeObj[] cidades = new CidadeObj[1];
                carregarCidades(ctx, ufJson.getId(), new ICallback() {
                    @Override
                    public void callback(String erro, Serializable obj) {
                        cidades[0] = (CidadeObj) obj;
                    }
                });
                if (cidades[0] != null && cidades[0].getResponse() != null) {
                    for (CidadeObj.CidadeJson cidadeJson : cidades[0].getResponse()) {
                        if (cidade.equalsIgnoreCase(cidadeJson.getNome_cidade())) {
                            return cidadeJson.getId();
                        }
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * CidadeService answers at once when the UF's cities are cached; otherwise it fetches and
     * caches them. Its cache answers only an ICallback, so callback must not be null.
     */
    private static void carregarCidades(Context ctx, String ufId, ICallback callback) {
        CidadeObj obj = new CidadeObj();
        obj.setUf_id(ufId);
        CidadeService service = new CidadeService(ctx, callback);
        service.setShowProgress(false);
        service.setShowError(false);
        service.enviar(obj);
    }

    private static List<ListaEnderecosObj.EnderecoJson> getListaEnderecos() {
        List<ListaEnderecosObj.EnderecoJson> lista = new ArrayList<ListaEnderecosObj.EnderecoJson>();
        if (ListaEnderecosObj.getStaticResponse() != null) {
            lista.addAll(Arrays.asList(ListaEnderecosObj.getStaticResponse()));
        }
        return lista;
    }
}

/*
 * Keeps, for each pelada, the ordered queue of players in tb_proximos_times, using a SQLite
 * database obtained from DatabaseCreate. Each public method opens the database, runs one insert,
 * update, delete or query, and closes it again, so no connection is held between calls. When
 * inserir is given an order of zero or less, it asks gerarOrdem for the next number. Both
 * pesquisar overloads add a WHERE clause to the shared join with tb_peladeiros, and
 * executaPesquisa sorts the rows by ordem and turns each one into an OrdemPeladeiro with the
 * player's name, photo, level and positions.
 */
package br.com.dorvetia.persistencia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.dorvetia.negocio.entidade.OrdemPeladeiro;
import br.com.dorvetia.persistencia.repositorio.DatabaseCreate;

import java.util.ArrayList;
import java.util.List;

public class ProximoTimePersistencia {

    /**
     * Gives the SQLiteDatabase handles; each method gets a fresh one and closes it when its single
     * operation is done.
     */
    private DatabaseCreate db;
    //Evita erros de referencia ambigua
    private String aliasOrdem;
    private String aliasPeladeiro;

    public ProximoTimePersistencia(Context context) {

        this.db = new DatabaseCreate(context);

        // Both prefixes end with a dot so they can be joined straight onto column names, as in
        // "tb_proximos_times.ordem".
        this.aliasOrdem = "tb_proximos_times.";
        this.aliasPeladeiro = "tb_peladeiros.";

    }

    public void inserir(OrdemPeladeiro ordemPeladeiro) {

        // An order of zero or less means no position was chosen, so the next one is generated.
        // Example: if the stored orders for the pelada are 1, 2 and 3, the new row gets 4.
        int ordem = ordemPeladeiro.getOrdem() <= 0 ? gerarOrdem(ordemPeladeiro.getPeladaId()) : ordemPeladeiro.getOrdem();

        ContentValues values = new ContentValues();
        values.put("pelada_id", ordemPeladeiro.getPeladaId());
        values.put("peladeiro_id", ordemPeladeiro.getPeladeiroId());
        values.put("ordem", ordem);

        //define a instrução com um statement para nao sofrer injection
        SQLiteDatabase dbInserir = this.db.getDatabase();
        // insertOrThrow raises an exception when SQLite refuses the row instead of returning a
        // failure code.
        dbInserir.insertOrThrow("tb_proximos_times", "", values);
        dbInserir.close();

    }

    public void atualizar(OrdemPeladeiro ordemPeladeiro) {

        ContentValues values = new ContentValues();
        // The argument order matches the placeholders: pelada_id first, then peladeiro_id.
        String[] args = new String[]{String.valueOf(ordemPeladeiro.getPeladaId()), String.valueOf(ordemPeladeiro.getPeladeiroId())};

        values.put("ordem", ordemPeladeiro.getOrdem());

        SQLiteDatabase dbAtualizar = this.db.getDatabase();
        // Only ordem is written; if no row matches the pair, nothing changes.
        dbAtualizar.update("tb_proximos_times", values, "pelada_id=? AND peladeiro_id=?", args);
        dbAtualizar.close();

    }

    public void deletar(OrdemPeladeiro ordemPeladeiro) {

        // Removes only the row for this player in this pelada.
        String where = "pelada_id = " + String.valueOf(ordemPeladeiro.getPeladaId()) + " AND peladeiro_id = " + String.valueOf(ordemPeladeiro.getPeladeiroId());

        SQLiteDatabase dbExcluir = this.db.getDatabase();
        dbExcluir.delete("tb_proximos_times", where, null);
        dbExcluir.close();

    }

    private String getSql() {

        // The join matches on both pelada_id and peladeiro_id, so a player is only joined with
        // their own row in the same pelada. Callers append the WHERE clause.
        return "SELECT " + this.aliasOrdem + "pelada_id, " + this.aliasOrdem + "peladeiro_id, " + this.aliasOrdem + "ordem, "
                + this.aliasPeladeiro + "nome, " + this.aliasPeladeiro + "caminho_foto, " + this.aliasPeladeiro + "nivel_tecnico, "
                + this.aliasPeladeiro + "posicao1, " + this.aliasPeladeiro + "posicao2, " + this.aliasPeladeiro + "posicao3 "
                + "FROM " + "tb_proximos_times INNER JOIN " + "tb_peladeiros "
                + "ON (" + this.aliasOrdem + "pelada_id = " + this.aliasPeladeiro + "pelada_id AND " + this.aliasOrdem + "peladeiro_id = " + this.aliasPeladeiro + "peladeiro_id) ";


    }

    private List<OrdemPeladeiro> executaPesquisa(String sql) {

        List<OrdemPeladeiro> listaOrdemPeladeiro = new ArrayList<>();

        SQLiteDatabase dbPesquisar = this.db.getDatabase();
        // ORDER BY is added here, after the caller's WHERE, so the SQL passed in must not have its
        // own ORDER BY.
        sql = sql + " ORDER BY ordem";
        Cursor cursor = dbPesquisar.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            // Columns are looked up by their bare names, which works because the select list names
            // each column once. The third constructor argument is 0L for every row.
            OrdemPeladeiro ordemPeladeiro = new OrdemPeladeiro(cursor.getInt(cursor.getColumnIndexOrThrow("pelada_id")), cursor.getInt(cursor.getColumnIndexOrThrow("peladeiro_id")), 0L, cursor.getInt(cursor.getColumnIndexOrThrow("ordem")),
                    cursor.getString(cursor.getColumnIndexOrThrow("nome")), cursor.getString(cursor.getColumnIndexOrThrow("caminho_foto")), cursor.getInt(cursor.getColumnIndexOrThrow("nivel_tecnico")),
                    cursor.getString(cursor.getColumnIndexOrThrow("posicao1")), cursor.getString(cursor.getColumnIndexOrThrow("posicao2")), cursor.getString(cursor.getColumnIndexOrThrow("posicao3")));
            listaOrdemPeladeiro.add(ordemPeladeiro);

        }
        cursor.close();
        dbPesquisar.close();

        return listaOrdemPeladeiro;

    }

    public List<OrdemPeladeiro> pesquisar(int peladaId) {

        // Returns the whole queue of the pelada, sorted by position.
        String sql = getSql() + " WHERE " + this.aliasOrdem + "pelada_id = " + String.valueOf(peladaId);

        return executaPesquisa(sql);

    }

    public List<OrdemPeladeiro> pesquisar(int peladaId, int peladeiroId) {

        String sql = getSql() + " WHERE " + this.aliasOrdem + "pelada_id = " + String.valueOf(peladaId);

        // Narrows the same query to a single player; the result is still a list and is empty when
        // the player is not queued.
        sql = sql + " AND " + this.aliasOrdem + "peladeiro_id = " + String.valueOf(peladeiroId);

        return executaPesquisa(sql);
    }

    /**
     * Removes every queued player of the pelada at once.
     */
    public void limpar(int peladaId) {

        SQLiteDatabase dbExcluirTudo = this.db.getDatabase();
        dbExcluirTudo.delete("tb_proximos_times", "pelada_id = " + String.valueOf(peladaId), null);
        dbExcluirTudo.close();
    }

    public int gerarOrdem(int peladaId) {

        int ordem = 1;
        SQLiteDatabase dbOrdem = this.db.getDatabase();
        // Orders are counted within one pelada, so two peladas can each have an order 1. The
        // result is one more than the highest stored order, for example 7 when the highest is 6.
        Cursor cursor = dbOrdem.rawQuery("SELECT MAX(ordem)  AS ORDEM FROM tb_proximos_times WHERE pelada_id = " + String.valueOf(peladaId), null);
        int qtdItensSelecionados = cursor.getCount();
        if (qtdItensSelecionados > 0) {
            //movetofirst=primeiro registro
            cursor.moveToFirst();
            ordem = ordem + cursor.getInt(0);
        }
        cursor.close();
        dbOrdem.close();
        return ordem;

    }

}

/*
 * Stores and reads each player's queue position within a pelada in tb_ordem_peladeiros, keyed by
 * pelada_id plus peladeiro_id. Reads join tb_peladeiros so each OrdemPeladeiro also carries the
 * player's name, photo path, technical level and three positions. Each public method takes its own
 * handle from the shared DatabaseCreate and closes it before returning, so methods can call one
 * another, as restaurarOrdemChegada does with executaPesquisa and atualizar. When the caller
 * leaves the position at zero or below, inserir gets a new one from gerarOrdem.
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

public class OrdemPeladeiroPersistencia
{
    /**
     * Source of a new SQLiteDatabase on each call; every method closes the handle it obtained.
     */
    private DatabaseCreate db;
    /**
     * Table prefixes include the trailing dot, so a column name can be appended directly, e.g.
     * "tb_ordem_peladeiros.ordem".
     */
    private String aliasOrdem;
    private String aliasPeladeiro;

    public OrdemPeladeiroPersistencia(Context context)
    {
        db = new DatabaseCreate(context);
        aliasOrdem = "tb_ordem_peladeiros.";
        aliasPeladeiro = "tb_peladeiros.";
    }

    public void inserir(OrdemPeladeiro ordemPeladeiro)
    {
        int ordem;
        // A position of zero or below means none was chosen, so the next one is computed: existing
        // positions 1, 2 and 3 give 4. gerarOrdem opens and closes its own handle, and it finishes
        // before the insert handle is taken.
        if(ordemPeladeiro.getOrdem() <= 0)
            ordem = this.gerarOrdem(ordemPeladeiro.getPeladaId());
        else
            ordem = ordemPeladeiro.getOrdem();

        ContentValues valores = new ContentValues();
        valores.put("pelada_id", ordemPeladeiro.getPeladaId());
        valores.put("peladeiro_id", ordemPeladeiro.getPeladeiroId());
        valores.put("data_hora_chegada", ordemPeladeiro.getDataHoraChegada());
        valores.put("ordem", ordem);

        SQLiteDatabase dbInsert = db.getDatabase();
        try {
            dbInsert.insertOrThrow("tb_ordem_peladeiros", "", valores);
        } finally {
            dbInsert.close();
        }
    }

    /**
     * Changes only the ordem column of the row that matches both ids; the arrival time and the ids
     * stay as stored. If no row matches, nothing changes.
     */
    public void atualizar(OrdemPeladeiro ordemPeladeiro)
    {
        ContentValues valores = new ContentValues();
        String args[] = {String.valueOf(ordemPeladeiro.getPeladaId()), String.valueOf(ordemPeladeiro.getPeladeiroId())};
        valores.put("ordem", ordemPeladeiro.getOrdem());

        SQLiteDatabase dbEdit = db.getDatabase();
        dbEdit.update("tb_ordem_peladeiros", valores, "pelada_id=? AND peladeiro_id=?", args);
        dbEdit.close();
    }

    public void deletar(OrdemPeladeiro ordemPeladeiro)
    {
        SQLiteDatabase dbDelete = db.getDatabase();
        dbDelete.delete("tb_ordem_peladeiros", "pelada_id = " + String.valueOf(ordemPeladeiro.getPeladaId())
                + " AND peladeiro_id = " + String.valueOf(ordemPeladeiro.getPeladeiroId()), null);
        dbDelete.close();
    }

    /**
     * Base SELECT shared by all reads. The INNER JOIN keeps only order rows that have a
     * tb_peladeiros row with the same pelada_id and peladeiro_id, so order entries without a
     * matching player never show up in results.
     */
    private String getSql()
    {
        String sql = "SELECT ";
        sql += aliasOrdem + "pelada_id, ";
        sql += aliasOrdem + "peladeiro_id, ";
        sql += aliasOrdem + "data_hora_chegada, ";
        sql += aliasOrdem + "ordem, ";
        sql += aliasPeladeiro + "nome, ";
        sql += aliasPeladeiro + "caminho_foto, ";
        sql += aliasPeladeiro + "nivel_tecnico, ";
        sql += aliasPeladeiro + "posicao1, ";
        sql += aliasPeladeiro + "posicao2, ";
        sql += aliasPeladeiro + "posicao3 ";
        sql += "FROM ";
        sql += "tb_ordem_peladeiros ";
        sql += "INNER JOIN tb_peladeiros ON ";
        sql += "(" + aliasOrdem + "pelada_id = " + aliasPeladeiro + "pelada_id AND " + aliasOrdem + "peladeiro_id = " + aliasPeladeiro + "peladeiro_id) ";
        return sql;
    }

    // Recebe apenas o trecho após o SELECT/JOIN base (WHERE, ORDER BY)
    private List<OrdemPeladeiro> executaPesquisa(String sql)
    {
        List<OrdemPeladeiro> _lista = new ArrayList<OrdemPeladeiro>();

        // The tail starts with a space and the base ends with one, so joining them stays valid
        // SQL.
        sql = this.getSql() + sql;

        SQLiteDatabase dbConsulta = db.getDatabase();
        Cursor c = dbConsulta.rawQuery(sql, null);

        while(c.moveToNext())
        {
            // Columns are looked up by bare name, which works because each name is selected once.
            // A name that getSql does not select makes getColumnIndexOrThrow throw
            // IllegalArgumentException.
            OrdemPeladeiro ordemPeladeiro = new OrdemPeladeiro(c.getInt(c.getColumnIndexOrThrow("pelada_id")),
                    c.getInt(c.getColumnIndexOrThrow("peladeiro_id")),
                    c.getLong(c.getColumnIndexOrThrow("data_hora_chegada")),
                    c.getInt(c.getColumnIndexOrThrow("ordem")),
                    c.getString(c.getColumnIndexOrThrow("nome")),
                    c.getString(c.getColumnIndexOrThrow("caminho_foto")),
                    c.getInt(c.getColumnIndexOrThrow("nivel_tecnico")),
                    c.getString(c.getColumnIndexOrThrow("posicao1")),
                    c.getString(c.getColumnIndexOrThrow("posicao2")),
                    c.getString(c.getColumnIndexOrThrow("posicao3")));

            _lista.add(ordemPeladeiro);
        }
        c.close();

        dbConsulta.close();

        return _lista;
    }

    public List<OrdemPeladeiro> pesquisar(int peladaId)
    {
        String sql = " WHERE " + aliasOrdem + "pelada_id = " + String.valueOf(peladaId);
        sql += " ORDER BY ordem";

        return this.executaPesquisa(sql);

    }

    /**
     * Limits the pelada's queue to the peladeiro ids in the list, written as a comma separated IN
     * list, and returns them by ascending ordem whatever order the list has. For example, ids 7
     * and 3 give "IN (7, 3 )".
     */
    public List<OrdemPeladeiro> getOrdenacao(int peladaId, List<OrdemPeladeiro> players)
    {
        String sql = " WHERE " + aliasOrdem + "pelada_id = " + String.valueOf(peladaId);
        sql += " AND " + aliasOrdem + "peladeiro_id IN (";
        for(int i = 0; i < players.size(); i++)
        {
            sql += players.get(i).getPeladeiroId();
            if(i != players.size()-1)
                sql += ", ";
        }
        sql += " ) ";
        sql += " ORDER BY ordem";

        return this.executaPesquisa(sql);

    }

    public List<OrdemPeladeiro> pesquisar(int peladaId, int peladeiroId)
    {
        String sql = " WHERE " + aliasOrdem + "pelada_id = " + String.valueOf(peladaId);
        sql += " AND " + aliasOrdem + "peladeiro_id = " + String.valueOf(peladeiroId);
        sql += " ORDER BY ordem";

        return this.executaPesquisa(sql);
    }

    public void limpar(int peladaId)
    {
        SQLiteDatabase dbDelete = db.getDatabase();
        dbDelete.delete("tb_ordem_peladeiros", "pelada_id = " + String.valueOf(peladaId), null);
        dbDelete.close();
    }

    public int gerarOrdem(int peladaId)
    {
        int ordem = 1;

        // MAX is an aggregate with no GROUP BY, so the query returns exactly one row and the count
        // check passes. With positions 1, 2 and 5 the result is 6, because gaps are not filled.
        String sql = "SELECT MAX(ordem) ";
        sql += " AS ORDEM ";
        sql += "FROM tb_ordem_peladeiros ";
        sql += "WHERE pelada_id = " + String.valueOf(peladaId);

        SQLiteDatabase dbInsert = db.getDatabase();
        Cursor c = dbInsert.rawQuery(sql, null);

        if(c.getCount() > 0)
        {
            c.moveToFirst();
            ordem = c.getInt(0);
            ordem += 1;
        }
        c.close();

        dbInsert.close();

        return ordem;
    }

    /**
     * Renumbers the queue by arrival: rows sorted by data_hora_chegada get 1, 2, 3 and so on in
     * that order, and each is written back through atualizar. Rows with equal arrival times keep
     * whatever order SQLite returns.
     */
    public void restaurarOrdemChegada(int peladaId)
    {
        String sql = " WHERE " + aliasOrdem + "pelada_id = " + String.valueOf(peladaId);
        sql += " ORDER BY data_hora_chegada";

        List<OrdemPeladeiro> ordenacao = this.executaPesquisa(sql);

        for(int i = 0; i < ordenacao.size(); i++)
        {
            OrdemPeladeiro ordemPeladeiro = ordenacao.get(i);
            ordemPeladeiro.setOrdem(i + 1);
            this.atualizar(ordemPeladeiro);
        }
    }
}

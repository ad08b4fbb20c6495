/*
 * Records each player's stats for a pelada in tb_partidas: team number, yellow and red cards,
 * goals, own goals, assists and entry time, with one row per pelada_id and peladeiro_id. Reads
 * join tb_peladeiros to add the player's name and photo path. getSql builds the shared base query,
 * and executaPesquisa appends a caller's tail, runs it and maps each row to a Partida. Lists come
 * newest entry first through getOrderBy, except getOrdenacao, which joins tb_ordem_peladeiros and
 * sorts by queue position. Every method takes its own handle from DatabaseCreate and closes it
 * before returning.
 */
package br.com.dorvetia.persistencia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.dorvetia.negocio.entidade.Partida;
import br.com.dorvetia.persistencia.repositorio.DatabaseCreate;

import java.util.ArrayList;
import java.util.List;

public class PartidaPersistencia
{
    /**
     * Handle provider; each method gets a new SQLiteDatabase and closes it at the end.
     */
    private DatabaseCreate db;
    /**
     * Each prefix includes the trailing dot, so a column name can be appended directly.
     */
    private String aliasPartida;
    private String aliasPeladeiro;
    private String aliasOrdemPeladeiro;

    public PartidaPersistencia(Context context)
    {
        db = new DatabaseCreate(context);
        aliasPartida = "tb_partidas.";
        aliasPeladeiro = "tb_peladeiros.";
        aliasOrdemPeladeiro = "tb_ordem_peladeiros.";
    }

    public void inserir(Partida partida)
    {
        ContentValues values = new ContentValues();
        // pelada_id and peladeiro_id come from the entity, and together they identify the row that
        // atualizar and deletar later target.
        values.put("pelada_id", partida.getPeladaId());
        values.put("peladeiro_id", partida.getPeladeiroId());
        values.put("time", partida.getTime());
        values.put("qtd_cartao_amarelo", partida.getQtdCartaoAmarelo());
        values.put("qtd_cartao_vermelho", partida.getQtdCartaoVermelho());
        values.put("qtd_gols", partida.getQtdGols());
        values.put("data_hora_entrada", partida.getDataHoraEntrada());
		values.put("qtd_gols_contra", partida.getQtdGolsContra());
		values.put("qtd_assistencia", partida.getQtdAssistencias());
		
        SQLiteDatabase dbWriter = db.getDatabase();
        dbWriter.insertOrThrow("tb_partidas", "", values);
        dbWriter.close();
    }

    /**
     * Overwrites the team and every stat column of the row that matches both ids; the ids
     * themselves cannot be changed this way.
     */
    public void atualizar(Partida partida)
    {
        ContentValues values = new ContentValues();
        String args[] = {String.valueOf(partida.getPeladaId()), String.valueOf(partida.getPeladeiroId())};
        values.put("time", partida.getTime());
        values.put("qtd_cartao_amarelo", partida.getQtdCartaoAmarelo());
        values.put("qtd_cartao_vermelho", partida.getQtdCartaoVermelho());
        values.put("qtd_gols", partida.getQtdGols());
        values.put("data_hora_entrada", partida.getDataHoraEntrada());
		values.put("qtd_gols_contra", partida.getQtdGolsContra());
		values.put("qtd_assistencia", partida.getQtdAssistencias());

        SQLiteDatabase dbWriter = db.getDatabase();
        dbWriter.update("tb_partidas", values, "pelada_id=? AND " +
                "peladeiro_id=?", args);
        dbWriter.close();
    }

    /**
     * Removes one player's row from the pelada; the overload below removes every row of the
     * pelada.
     */
    public void deletar(int idPelada, int idJogador)
    {
        SQLiteDatabase dbWriter = db.getDatabase();
        dbWriter.delete("tb_partidas", "pelada_id = " +
                String.valueOf(idPelada) + " AND peladeiro_id" +
                " = " + String.valueOf(idJogador), null);
        dbWriter.close();
    }

    public void deletar(int peladaId)
    {
        SQLiteDatabase dbWriter = db.getDatabase();
        dbWriter.delete("tb_partidas", "pelada_id = " + String.valueOf(peladaId), null);
        dbWriter.close();
    }

    /**
     * The INNER JOIN drops stat rows whose player has no tb_peladeiros row with the same pelada_id
     * and peladeiro_id.
     */
    private String getSql()
    {
        String sql = "SELECT ";
        sql += aliasPartida + "pelada_id, ";
        sql += aliasPartida + "peladeiro_id, ";
        sql += aliasPartida + "time, ";
        sql += aliasPartida + "qtd_cartao_amarelo, ";
        sql += aliasPartida + "qtd_cartao_vermelho, ";
        sql += aliasPartida + "qtd_gols, ";
        sql += aliasPartida + "data_hora_entrada, ";
        sql += aliasPartida + "qtd_gols_contra, ";
        sql += aliasPartida + "qtd_assistencia, ";
        sql += aliasPeladeiro + "nome, ";
        sql += aliasPeladeiro + "caminho_foto ";
        sql += "FROM ";
        sql += "tb_partidas ";
        sql += "INNER JOIN tb_peladeiros ON ";
        sql += "(" + aliasPartida + "pelada_id = " + aliasPeladeiro + "pelada_id" +
                " AND " + aliasPartida + "peladeiro_id = " +
                aliasPeladeiro + "peladeiro_id) ";
        return sql;
    }

    // Recebe apenas o trecho após o SELECT/JOIN base (JOINs extras, WHERE, ORDER BY)
    private List<Partida> executaPesquisa(String sql)
    {
        List<Partida> _lista = new ArrayList<Partida>();

        // The tail goes right after the FROM and JOIN clause, so it may start with extra JOINs, as
        // getOrdenacao does, before any WHERE or ORDER BY.
        sql = this.getSql() + sql;
        SQLiteDatabase dbReader = db.getDatabase();

        Cursor cursor = dbReader.rawQuery(sql, null);
        while(cursor.moveToNext())
        {
            // The constructor takes its arguments in a different order from the select list: name
            // and photo path come before own goals and assists.
            Partida partida = new Partida(cursor.getInt(cursor.getColumnIndexOrThrow("pelada_id")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("peladeiro_id")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("time")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("qtd_cartao_amarelo")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("qtd_cartao_vermelho")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("qtd_gols")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("data_hora_entrada")),
                    cursor.getString(cursor.getColumnIndexOrThrow("nome")),
                    cursor.getString(cursor.getColumnIndexOrThrow("caminho_foto")),
					cursor.getInt(cursor.getColumnIndexOrThrow("qtd_gols_contra")),
					cursor.getInt(cursor.getColumnIndexOrThrow("qtd_assistencia")));

            _lista.add(partida);
        }
        cursor.close();

        dbReader.close();

        return _lista;
    }

    private String getOrderBy()
    {
        // Sorts newest entry time first.
        return " ORDER BY " + aliasPartida + "data_hora_entrada DESC ";

    }

    public List<Partida> pesquisar(int peladaId)
    {
        String sql = " WHERE " + aliasPartida + "pelada_id=" + String.valueOf(peladaId);
        sql += this.getOrderBy();
        return this.executaPesquisa(sql);
    }

    /**
     * Runs the same query as executaPesquisa but keeps only the first row. Returns null when the
     * player has no row in the pelada.
     */
    public Partida pesquisar(int peladaId, int peladeiroId)
    {
        String sql = " WHERE " + aliasPartida + "pelada_id=" + String.valueOf(peladaId);
        sql += " AND " + aliasPartida + "peladeiro_id=" + String.valueOf(peladeiroId);
        sql += this.getOrderBy();

        Partida partida = null;

        SQLiteDatabase dbReader = db.getDatabase();

        Cursor cursor = dbReader.rawQuery(this.getSql() + sql, null);
        if(cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            partida = new Partida(cursor.getInt(cursor.getColumnIndexOrThrow("pelada_id")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("peladeiro_id")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("time")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("qtd_cartao_amarelo")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("qtd_cartao_vermelho")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("qtd_gols")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("data_hora_entrada")),
                    cursor.getString(cursor.getColumnIndexOrThrow("nome")),
                    cursor.getString(cursor.getColumnIndexOrThrow("caminho_foto")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("qtd_gols_contra")),
					cursor.getInt(cursor.getColumnIndexOrThrow("qtd_assistencia")));
        }
        cursor.close();

        dbReader.close();

        return partida;
    }


    /**
     * Adds a second INNER JOIN on tb_ordem_peladeiros and puts the pelada and IN filters in its ON
     * clause, so no WHERE is needed. Only the peladeiro ids of the list are used. Rows come back
     * by descending queue position, so positions 1, 4 and 2 return as 4, 2, 1.
     */
    public List<Partida> getOrdenacao(int peladaId, List<Partida> players)
    {
        String sql = " INNER JOIN tb_ordem_peladeiros ON ";
        sql += "(" + aliasPartida + "pelada_id = " + aliasOrdemPeladeiro +
                "pelada_id AND " + aliasPartida + "peladeiro_id" +
                " = " + aliasOrdemPeladeiro + "peladeiro_id) ";
        sql += " AND " + aliasOrdemPeladeiro + "pelada_id = " + String.valueOf(peladaId);
        sql += " AND " + aliasOrdemPeladeiro + "peladeiro_id IN (";
        for(int i = 0; i < players.size(); i++)
        {
            sql += players.get(i).getPeladeiroId();
            if(i != players.size()-1)
                sql += ", ";
        }
        sql += " )";
        sql += " ORDER BY tb_ordem_peladeiros.ordem DESC";
        return this.executaPesquisa(sql);
    }

    /**
     * Rows of the pelada whose team is 1, newest entry first.
     */
    public List<Partida> getTime1(int peladaId)
    {
        String sql = " WHERE " + aliasPartida + "time=1";
        sql += " AND " + aliasPartida + "pelada_id=" + String.valueOf(peladaId);
        sql += this.getOrderBy();

        return this.executaPesquisa(sql);
    }

    /**
     * Same as getTime1, for team 2.
     */
    public List<Partida> getTime2(int peladaId)
    {
        String sql = " WHERE " + aliasPartida + "time=2";
        sql += " AND " + aliasPartida + "pelada_id=" + String.valueOf(peladaId);
        sql += this.getOrderBy();

        return this.executaPesquisa(sql);
    }

}

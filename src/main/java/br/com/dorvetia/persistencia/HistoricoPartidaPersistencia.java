/*
 * Stores and reads match history rows in tb_historico_partidas, where data_hora (a millisecond
 * timestamp) together with pelada_id identifies one match. Each public method gets a database from
 * the DatabaseCreate helper, runs a single insert, update, delete or query, and closes the
 * database before returning. Queries use the column list in HistoricoPartidaModelDB, sort newest
 * first by data_hora and map each row into a HistoricoPartida. createDate supplies the local-day
 * bounds for the date filters in pesquisar and timeJogouSequencia. getUltimaPartida,
 * timeJogouSequencia and getSequenciaUltimosJogos read the most recent matches to report on a
 * pelada or on one team.
 */
package br.com.dorvetia.persistencia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.dorvetia.negocio.entidade.HistoricoPartida;
import br.com.dorvetia.persistencia.repositorio.DatabaseCreate;
import br.com.dorvetia.persistencia.repositorio.HistoricoPartidaModelDB;
import br.com.dorvetia.util.Utilitarios;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HistoricoPartidaPersistencia {

    /**
     * Created once per instance; every method asks it for a database and closes that database
     * itself.
     */
    private DatabaseCreate db;

    public HistoricoPartidaPersistencia(Context context) {
        db = new DatabaseCreate(context);
    }

    public void inserir(HistoricoPartida partida){
        ContentValues contentValues = new ContentValues();

        // data_hora and pelada_id are the values atualizar and deletar use to find this row again,
        // so they must match exactly what is stored here.
        contentValues.put("data_hora", partida.getDataHora());
        contentValues.put("pelada_id", partida.getPeladaId());
        contentValues.put("placar_time1", partida.getPlacarTime1());
        contentValues.put("placar_time2", partida.getPlacarTime2());
        contentValues.put("duracao", partida.getDuracao());
        contentValues.put("time1", partida.getTime1());
        contentValues.put("time2", partida.getTime2());
        contentValues.put("acrescimo", partida.getAcrescimo());

        SQLiteDatabase database = db.getDatabase();

        // insertOrThrow raises an SQLException when the insert fails instead of returning -1.
        database.insertOrThrow("tb_historico_partidas","",contentValues);

        database.close();
   }

    public void atualizar(HistoricoPartida partida){
        SQLiteDatabase database;
        ContentValues contentValues = new ContentValues();
        int idPelada = partida.getPeladaId();

        //WHERE
        String where = "data_hora=? AND pelada_id=?";
        // The key is bound as text from the stored long, so only a row with the same millisecond
        // and pelada matches. The key columns are not put in contentValues, so an update never
        // changes them.
        String[] whereArgs; whereArgs= new String[] {String.valueOf(partida.getDataHora()), String.valueOf(idPelada)};
        //DADOS
        contentValues.put("placar_time1", partida.getPlacarTime1());
        contentValues.put("placar_time2", partida.getPlacarTime2());
        contentValues.put("duracao", partida.getDuracao());
        contentValues.put("time1", partida.getTime1());
        contentValues.put("time2", partida.getTime2());
        contentValues.put("acrescimo", partida.getAcrescimo());
        //ATUALIZANDO OS DADOS NO BANCO
        database = db.getDatabase();
        // When no row matches the key, nothing is changed and no error is raised; the returned row
        // count is not used.
        database.update("tb_historico_partidas",contentValues, where, whereArgs);
        database.close();
    }

    public void deletar(Date dataHoraPartida, int idPelada){
        // getTime gives milliseconds since the epoch, the unit the data_hora column holds.
        String data = String.valueOf(dataHoraPartida.getTime());

        SQLiteDatabase database = db.getDatabase();

        // The key values go in as bound arguments; data_hora must be the same long that inserir
        // stored.
        database.delete("tb_historico_partidas", "data_hora=? AND pelada_id=?",
                new String[] {data, String.valueOf(idPelada)});

        database.close();
    }

    /**
     * Keeps the calendar day of d in the default time zone and replaces only the time of day; for
     * example, 14:35:10.250 with (0,0,0,0) becomes midnight of that same day.
     */
    public Date createDate(Date d, int hour, int minute, int second, int milisecond){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND,second);
        calendar.set(Calendar.MILLISECOND,milisecond);
        return calendar.getTime();
    }

    /**
     * Returns every match of the pelada whose data_hora falls on the same local day as data,
     * newest first, or an empty list when there are none.
     */
    public List<HistoricoPartida> pesquisar(int pelada_id, long data){
        List<HistoricoPartida> list = new ArrayList<>();

        Date dataIni = createDate(new Date(data),0,0,0,0);
        // The upper bound ends at 23:59:59.999, the last millisecond of the day.
        Date dataFim = createDate(new Date(data),23,59,59,999);

        Utilitarios.dateToString(new Date(data), "yyyy-MM-dd");
        // BETWEEN includes both ends, so a match stamped exactly at midnight or at the last
        // millisecond of the day is included.
        String condicao = "pelada_id="+String.valueOf(pelada_id)+" AND "+
                "data_hora" + " between "+ dataIni.getTime() + " AND " +dataFim.getTime();

        SQLiteDatabase database = db.getDatabase();
        Cursor cursor = database.query("tb_historico_partidas",HistoricoPartidaModelDB.COLUNAS, condicao,null,null,null,
                "data_hora DESC");

        // Columns are read by name in the order of the HistoricoPartida constructor; duracao and
        // acrescimo are read as text.
        while (cursor.moveToNext()){
            list.add(new HistoricoPartida(
                    cursor.getLong(cursor.getColumnIndexOrThrow("data_hora")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("pelada_id")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("placar_time1")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("placar_time2")),
                    cursor.getString(cursor.getColumnIndexOrThrow("duracao")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("time1")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("time2")),
                    cursor.getString(cursor.getColumnIndexOrThrow("acrescimo"))));
        }
        cursor.close();
        database.close();

        return list;
    }

    /**
     * The limit "1" together with DESC ordering returns only the newest match of the pelada; null
     * is returned when the pelada has no history.
     */
    public HistoricoPartida getUltimaPartida(int pelada_id){
        HistoricoPartida partida = null;

        String condicao = "pelada_id="+String.valueOf(pelada_id);

        SQLiteDatabase database = db.getDatabase();
        Cursor cursor = database.query("tb_historico_partidas",HistoricoPartidaModelDB.COLUNAS, condicao,null,null,null,
                "data_hora DESC", "1");

        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            partida = new HistoricoPartida(
                    cursor.getLong(cursor.getColumnIndexOrThrow("data_hora")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("pelada_id")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("placar_time1")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("placar_time2")),
                    cursor.getString(cursor.getColumnIndexOrThrow("duracao")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("time1")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("time2")),
                    cursor.getString(cursor.getColumnIndexOrThrow("acrescimo")));
        }
        cursor.close();
        database.close();

        return partida;
    }

    /**
     * Reads up to quantidade of today's matches for the pelada, newest first, and reports whether
     * the team played in each of them. With quantidade 3 and today's last matches 4x2, 4x7, 4x1,
     * team 4 gives true and team 7 gives false.
     */
    public boolean timeJogouSequencia(int pelada_id, int time_id_, int quantidade){
        Date data = new Date();
        Date dataIni = createDate(data,0,0,0,0);
        Date dataFim = createDate(data,23,59,59,0);

        String condicao = "pelada_id="+String.valueOf(pelada_id)+" AND "+
                "data_hora" + " between "+ dataIni.getTime() + " AND " +dataFim.getTime();

        SQLiteDatabase database = db.getDatabase();
        Cursor cursor = database.query("tb_historico_partidas",HistoricoPartidaModelDB.COLUNAS, condicao,null,null,null,
                "data_hora DESC", String.valueOf(quantidade));

        // Starts as true, so a day with fewer matches than quantidade, or none at all, still
        // yields true if no match read excludes the team.
        boolean result = true;
        while (cursor.moveToNext()){
            int time1 = cursor.getInt(cursor.getColumnIndexOrThrow("time1"));
            int time2= cursor.getInt(cursor.getColumnIndexOrThrow("time2"));

            if (time_id_ != time1 && time_id_ !=time2 ){
                result = false;
                break;
            }
        }
        cursor.close();
        database.close();

        return result;
    }

    /**
     * Retorna a sequencia de resultados do time pesquisado
     * @return um inteiro que indica o resultado da partida (1 = vitoria, 2 = Empate, 3 = Derrota)
     * */
    public List<Integer> getSequenciaUltimosJogos(int pelada_id, int time_id_, int quantidade) {

        // Unlike timeJogouSequencia, the filter has no date bound: it takes the team's last
        // quantidade matches on either side, and the list keeps that newest-first order.
        List<Integer> list = new ArrayList<>();

         /*FILTRO*/
        String condicao = "pelada_id" + "=" + String.valueOf(pelada_id) + " AND ("+
                "time1" + " = " + String.valueOf(time_id_) + " OR " +
                "time2" + " = " + String.valueOf(time_id_) + ")";

        SQLiteDatabase database = db.getDatabase();
        Cursor cursor = database.query("tb_historico_partidas", HistoricoPartidaModelDB.COLUNAS, condicao, null, null, null,
                "data_hora DESC", String.valueOf(quantidade));

        while (cursor.moveToNext()) {
            int time1 = cursor.getInt(cursor.getColumnIndexOrThrow("time1"));

            int placarTime1 = cursor.getInt(cursor.getColumnIndexOrThrow("placar_time1"));
            int placarTime2 = cursor.getInt(cursor.getColumnIndexOrThrow("placar_time2"));

            int resultado;
            // A higher placar_time1 means time1 won, so the result flips to defeat when the team
            // is time2. Because > was already ruled out, the >= branch is reached only on equal
            // scores, which give a draw. Otherwise time2 won. Example: time1=5, time2=8, score 1x3
            // gives defeat for team 5 and victory for team 8.
            if (placarTime1 > placarTime2) {
                resultado = HistoricoPartida.SEQ_JOGO_VITORIA;
                if (time_id_ != time1) {
                    resultado = HistoricoPartida.SEQ_JOGO_DERROTA;
                }
            } else if (placarTime1 >= placarTime2) {
                resultado = HistoricoPartida.SEQ_JOGO_EMPATE;
            } else {
                resultado = HistoricoPartida.SEQ_JOGO_VITORIA;
                if (time_id_ == time1) {
                    resultado = HistoricoPartida.SEQ_JOGO_DERROTA;
                }
            }
            list.add(resultado);
        }
        cursor.close();
        database.close();

        return list;
    }
}

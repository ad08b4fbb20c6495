/*
 * Names the next-teams table and its three columns as constants; COLUNAS lists pelada_id,
 * peladeiro_id and ordem in that order.
 */
package br.com.dorvetia.persistencia.repositorio;

public class ProximoTimeModelDB {
    public static final String TABLE_NAME = "tb_proximos_times";
    public static final String COL_PELADA_ID = "pelada_id";
    public static final String COL_PELADEIRO_ID = "peladeiro_id";
    public static final String COL_ORDEM = "ordem";
    public static final String COLUNAS[] = { COL_PELADA_ID, COL_PELADEIRO_ID, COL_ORDEM };
}

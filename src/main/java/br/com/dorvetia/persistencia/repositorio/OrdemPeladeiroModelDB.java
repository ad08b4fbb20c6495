/*
 * Names the arrival order table and its four columns as constants; COLUNAS holds all four,
 * starting with pelada_id, so a projection with it puts ordem at index 3.
 */
package br.com.dorvetia.persistencia.repositorio;

public class OrdemPeladeiroModelDB {
    public static final String TABLE_NAME = "tb_ordem_peladeiros";
    public static final String COL_PELADA_ID = "pelada_id";
    public static final String COL_PELADEIRO_ID = "peladeiro_id";
    public static final String COL_DATA_HORA_CHEGADA = "data_hora_chegada";
    public static final String COL_ORDEM = "ordem";
    public static final String COLUNAS[] = { COL_PELADA_ID, COL_PELADEIRO_ID, COL_DATA_HORA_CHEGADA, COL_ORDEM};

}

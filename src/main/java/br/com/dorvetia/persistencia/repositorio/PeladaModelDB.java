/*
 * Names the table of pelada settings and its fourteen columns as string constants, so query and
 * insert code share one spelling of each name. COLUNAS gathers all fourteen in declaration order,
 * starting with the id column.
 */
package br.com.dorvetia.persistencia.repositorio;

public class PeladaModelDB {
    public static final String TABLE_NAME = "tb_peladas";
    public static final String COL_PELADA_ID = "pelada_id";
    public static final String COL_NOME = "nome";
    public static final String COL_DESCRICAO = "descricao";
    public static final String COL_QTD_TEMPO = "qtd_tempo";
    public static final String COL_DURACAO_TEMPO = "duracao_tempo";
    public static final String COL_NUM_JOGADORES = "num_jogadores";
    public static final String COL_ORDEM_CHEGADA = "ordem_chegada";
    public static final String COL_CONSIDERAR_POSICAO = "considerar_posicao";
    public static final String COL_TELA_PARTIDA_ATIVA = "tela_partida_ativa";
    public static final String COL_CONTABILIZA_GOL_CONTRA = "contabiliza_gol_contra";
    public static final String COL_NIVEL_TECNICO = "nivel_tecnico";
    public static final String COL_FORMATO_DATA = "formato_data";
    public static final String COL_ORDEM_CHEGADA_SEM_SORTEIO = "ordem_chegada_sem_sorteio";
    public static final String COL_LIMITE_GOLS_PARTIDA = "limite_gols_partida";
    /**
     * A projection with this array gives cursor indexes 0 to 13 in this order, for example nome at
     * 1 and limite_gols_partida at 13. A new column must also be added here to be read through
     * this array.
     */
    public static final String COLUNAS[] = {COL_PELADA_ID, COL_NOME, COL_DESCRICAO, COL_QTD_TEMPO, COL_DURACAO_TEMPO, COL_NUM_JOGADORES, COL_ORDEM_CHEGADA, COL_CONSIDERAR_POSICAO, COL_TELA_PARTIDA_ATIVA, COL_CONTABILIZA_GOL_CONTRA, COL_NIVEL_TECNICO, COL_FORMATO_DATA, COL_ORDEM_CHEGADA_SEM_SORTEIO, COL_LIMITE_GOLS_PARTIDA};
}

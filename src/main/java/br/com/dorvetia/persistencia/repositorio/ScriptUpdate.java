/*
 * Holds the database schema migrations as static arrays of SQL strings, one array for each schema
 * version from 2 to 9, with no methods. Each element is the text of a statement, though a few
 * elements hold two statements joined in one string. Within an array, later elements rely on
 * earlier ones, for example a table must exist before rows are inserted into it or before another
 * table references it. Added columns are mostly back-filled with an UPDATE so existing rows do not
 * keep NULL. Versions 8 and 9 drop and rebuild history tables, so their steps only make sense in
 * the listed order.
 */
package br.com.dorvetia.persistencia.repositorio;

/**
 * Most statements put table and column names in square brackets, while the version 4 seed inserts
 * and the version 9 copy use bare names for the same tables. Keys chosen in version 4 constrain
 * later data. tb_times is keyed by (pelada_id, time_id), so the same time_id can repeat across
 * peladas. tb_lancamentos_financ is keyed by (data_hora_lanc, pelada_id), so two entries for one
 * pelada at the same instant collide. tb_historico_partidas is keyed by (data_hora, pelada_id),
 * which allows one match per pelada at a given time.
 */
public class ScriptUpdate {

    /**
     * ADD COLUMN leaves the new column NULL in every existing row, so the second statement sets
     * qtd_empate to 0 for all current players and their draw counts start from zero instead of
     * NULL.
     */
    public static final String[] UPDATE_VERSION_2 = {
            "ALTER TABLE [tb_peladeiros] ADD COLUMN qtd_empate INTEGER; ",
            "UPDATE [tb_peladeiros] SET qtd_empate = 0;"
    };

    /**
     * Unlike version 2, the column addition and its back-fill sit in one string, so this array has
     * a single element that carries two statements. Existing peladas end up with
     * contabiliza_gol_contra set to 1, while new rows get whatever the inserting code supplies.
     */
    public static final String[] UPDATE_VERSION_3 = {
        "ALTER TABLE [tb_peladas] ADD COLUMN contabiliza_gol_contra INTEGER; UPDATE [tb_peladas] SET contabiliza_gol_contra = 1;"
};

    /**
     * Column additions come first, then table creation in dependency order. tb_categorias precedes
     * tb_lancamentos_financ, which references it. tb_camisas precedes tb_times, which precedes
     * tb_historico_partidas because each references the one before. Back-fills differ:
     * nivel_tecnico becomes 0 for peladas but 3 for players, formato_data becomes 'dd/MM/yyyy',
     * and mensalista becomes 0. data_nascimento gets no UPDATE and stays NULL for existing
     * players. The 37 shirt inserts give camisa_id explicitly from 1 to 37. bg_imagem values
     * repeat across shirts (several use 0), so only camisa_id identifies a shirt.
     */
    public static final String[] UPDATE_VERSION_4 = {
        //--> Tabela tb_peladas
            "ALTER TABLE [tb_peladas] ADD COLUMN nivel_tecnico INTEGER; ",
            "UPDATE [tb_peladas] SET nivel_tecnico = 0; ",
            "ALTER TABLE [tb_peladas] ADD COLUMN formato_data TEXT; ",
            "UPDATE [tb_peladas] SET formato_data = 'dd/MM/yyyy'; ",

       //--> Tabela tb_peladeiros
            "ALTER TABLE [tb_peladeiros] ADD COLUMN nivel_tecnico INTEGER; ",
            "UPDATE [tb_peladeiros] SET nivel_tecnico = 3; ",
            "ALTER TABLE [tb_peladeiros] ADD COLUMN data_nascimento DATE; ",
            "ALTER TABLE [tb_peladeiros] ADD COLUMN mensalista INTEGER; ",
            "UPDATE [tb_peladeiros] SET mensalista = 0; ",
        //--> Tabela tb_categorias
            "CREATE TABLE [tb_categorias] ( "+
                    "\t\t  [categoria_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "+
                    "\t\t  [pelada_id] INTEGER NOT NULL CONSTRAINT [FK_TB_CATEGORIAS_REF_TB_PELADAS] REFERENCES [tb_peladas]([pelada_id]) ON DELETE CASCADE, "+
                    "\t\t  [descricao] TEXT NOT NULL, "+
                    "\t\t  [mensalidade] INTEGER NOT NULL, "+
                    "\t\t  [tipo] INTEGER NOT NULL); ",
        //--> Tabela [tb_lancamentos_financ]
            "CREATE TABLE [tb_lancamentos_financ] ( "+
                    "\t\t  [data_hora_lanc] DATETIME NOT NULL, "+
                    "\t\t  [pelada_id] INTEGER NOT NULL CONSTRAINT [TB_LANCAMENTOS_FINANC_REF_TB_PELADAS] REFERENCES [tb_peladas]([pelada_id]), "+
                    "\t\t  [peladeiro_id] INTEGER CONSTRAINT [TB_LANCAMENTOS_FINANC_REF_TB_PELADEIROS] REFERENCES [tb_peladeiros]([peladeiro_id]), "+
                    "\t\t  [status] INTEGER NOT NULL, "+
                    "\t\t  [descricao] TEXT, "+
                    "\t\t  [data] DATE NOT NULL, "+
                    "\t\t  [valor] DECIMAL NOT NULL, "+
                    "\t\t  [categoria_id] INTEGER NOT NULL CONSTRAINT [TB_LANCAMENTOS_FINANC_REF_TB_CATEGORIAS] REFERENCES [tb_categorias]([categoria_id]), "+
                    "\t\t  CONSTRAINT [pk_tb_lancamentos_financ] PRIMARY KEY ([data_hora_lanc], [pelada_id])); ",
        //--> Tabela [tb_camisas]
            "CREATE TABLE [tb_camisas] ( "+
                    "\t\t  [camisa_id] INTEGER NOT NULL PRIMARY KEY, "+
                    "         [bg_imagem] INTEGER NOT NULL, "+
                    "\t\t  [imagem] TEXT NOT NULL); ",
            //--> Tabela [tb_times]
            "CREATE TABLE [tb_times] ( "+
                    "\t\t  [time_id] INTEGER NOT NULL, "+
                    "\t\t  [pelada_id] INTEGER NOT NULL CONSTRAINT [FK_TB_TIMES_REF_TB_PELADAS] REFERENCES [tb_peladas]([pelada_id]) ON DELETE CASCADE, "+
                    "\t\t  [camisa_id] INTEGER NOT NULL CONSTRAINT [FK_TB_TIMES_REF_TB_CAMISAS] REFERENCES [tb_camisas]([camisa_id]) ON DELETE CASCADE, "+
                    "\t\t  [descricao] TEXT NOT NULL, "+
                    "\t\t  [ativo] INTEGER NOT NULL, "+
                    "         [qtd_partida] INTEGER, "+
                    "         [qtd_vitoria] INTEGER, "+
                    "         [qtd_derrota] INTEGER, "+
                    "         [qtd_empate] INTEGER, "+
                    "         [qtd_gols_pro] INTEGER, "+
                    "         [qtd_gols_contra] INTEGER, "+
                    "\t\t  CONSTRAINT [] PRIMARY KEY ([pelada_id], [time_id])); ",
                //--> Tabela [tb_historico_partidas]
            "CREATE TABLE [tb_historico_partidas] ( "+
                    "\t\t  [data_hora] DATETIME NOT NULL, "+
                    "\t\t  [pelada_id] INTEGER NOT NULL CONSTRAINT [FK_TB_CATEGORIAS_REF_TB_PELADAS] REFERENCES [tb_peladas]([pelada_id]) ON DELETE CASCADE, "+
                    "         [placar_time1] INTEGER NOT NULL, "+
                    "         [placar_time2] INTEGER NOT NULL, "+
                    "\t\t  [duracao] TEXT NOT NULL, "+
                    "\t\t  [time1] INTEGER NOT NULL CONSTRAINT [FK_TB_PARTIDAS_JOG_REF_TB_TIMES1] REFERENCES [tb_times]([time_id]) ON DELETE CASCADE, "+
                    "\t\t  [time2] INTEGER NOT NULL CONSTRAINT [FK_TB_PARTIDAS_JOG_REF_TB_TIMES2] REFERENCES [tb_times]([time_id]) ON DELETE CASCADE, "+
                    "         CONSTRAINT [pk_tb_partidas_jogadas] PRIMARY KEY ([data_hora], [pelada_id]));",
            //--> Tabela [tb_historico_partidas_detalhes]
            "CREATE TABLE [tb_historico_partidas_detalhes] ( "+
                    "\t\t  [data_hora] DATETIME NOT NULL, "+
                    "\t\t  [pelada_id] INTEGER NOT NULL, "+
                    "\t\t  [peladeiro_id] INTEGER CONSTRAINT [TB_LANCAMENTOS_FINANC_REF_TB_PELADEIROS] REFERENCES [tb_peladeiros]([peladeiro_id]), "+
                    "\t\t  [time] INTEGER NOT NULL, "+
                    "\t\t  [qtd_cartao_amarelo] INTEGER, "+
                    "\t\t  [qtd_cartao_vermelho] INTEGER, "+
                    "         [qtd_gols] INTEGER, "+
                    "\t\t  CONSTRAINT [TB_JOGADORES_PARTIDAS_JOG_REF_TB_PARTIDAS_JOG] FOREIGN KEY([data_hora], [pelada_id]) REFERENCES [tb_partidas_jogadas]([data_hora], [pelada_id]), "+
                    "\t\t  CONSTRAINT [] PRIMARY KEY ([data_hora], [pelada_id], [peladeiro_id])); ",

            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  1,  0, 'camisa_branca' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  2,  1, 'camisa_verde' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  3,  2, 'camisa_amarela' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  4,  3, 'camisa_preta' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  5,  4, 'camisa_vermelha' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  6,  5, 'camisa_azul' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  7,  6, 'camisa_cinza' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  8,  7, 'camisa_rosa' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  9,  8, 'camisa_laranja' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  10,  9, 'camisa_roxa' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  11,  0, 'camisa_gremio_2' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  12,  0, 'camisa_vasco1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  13,  3, 'camisa_vasco2' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  14,  0, 'camisa_rubronegro3' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  15,  10, 'camisa_bocajuniors1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  16,  11, 'camisa_tricolor_1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  17,  11, 'camisa_tricolor_2' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  18,  12, 'camisa_rubronegro1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  19,  14, 'camisa_fortaleza1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  20,  15, 'camisa_celtic1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  21,  16, 'camisa_alvirubro1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  22,  17, 'camisa_portuguesa1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  23,  18, 'camisa_borussia1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  24,  19, 'camisa_gremio_3' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  25,  20, 'camisa_fluminense1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  26,  21, 'camisa_barcelona_2' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  27,  12, 'camisa_rubronegro2' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  28,  22, 'camisa_divinopolis_1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  29,  18, 'camisa_penharou1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  30,  23, 'camisa_chealsea1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  31,  13, 'camisa_barcelona_1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  32,  19, 'camisa_gremio_1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  33,  3, 'camisa_corinthias_1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  34,  0, 'camisa_atletico_mineiro1' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  35,  24, 'camisa_celtic2' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  36,  16, 'camisa_alvirubro2' );",
            "INSERT INTO tb_camisas (   camisa_id,   bg_imagem,   imagem) VALUES (  37,  25, 'camisa_figueirense1' );"
    };

    /**
     * Adds qtd_assistencia to both tb_peladeiros and tb_partidas with no back-fill, so rows that
     * already exist hold NULL in the new column.
     */
    public static final String[] UPDATE_VERSION_5 = {
            //--> Tabelas tb_peladeiros e tb_partidas
            "ALTER TABLE [tb_peladeiros] ADD COLUMN qtd_assistencia INTEGER; ",
            "ALTER TABLE [tb_partidas] ADD COLUMN qtd_assistencia INTEGER;"
    };

    /**
     * Adds num_camisa and melhor_pe to tb_peladeiros without an UPDATE, so both stay NULL for
     * players created before this version.
     */
    public static final String[] UPDATE_VERSION_6 = {
            //--> Tabela tb_peladeiros
            "ALTER TABLE [tb_peladeiros] ADD COLUMN num_camisa INTEGER; ",
            "ALTER TABLE [tb_peladeiros] ADD COLUMN melhor_pe INTEGER; "
    };

    /**
     * The two literals are joined with +, so this array has one element carrying both the ALTER
     * and the UPDATE that sets ordem_chegada_sem_sorteio to 0 for existing peladas.
     */
    public static final String[] UPDATE_VERSION_7 = {
            //--> Tabela tb_peladas
            "ALTER TABLE [tb_peladas] ADD COLUMN ordem_chegada_sem_sorteio INTEGER; "+
            "UPDATE [tb_peladas] SET ordem_chegada_sem_sorteio = 0;"};

    /**
     * Drops tb_historico_partidas_detalhes first because the same name is then reused for a new
     * layout. That layout has an AUTOINCREMENT id key, a second player column peladeiro_aux_id,
     * and tipo_acao and tempo per row, so one match can hold many detail rows for the same player.
     * Rows of the old table are discarded, not copied. This version also adds acrescimo to
     * tb_historico_partidas. It creates tb_historico_partidas_escalacao keyed by (data_hora,
     * pelada_id, peladeiro_id) and tied to its match through a composite foreign key on
     * tb_historico_partidas.
     */
    public static final String[] UPDATE_VERSION_8 = {
            //--> Tabela tb_historico_partidas_detalhes
            "DROP TABLE [tb_historico_partidas_detalhes]; ",
            //--> Historico de Partidas
            "ALTER TABLE [tb_historico_partidas] ADD COLUMN acrescimo TEXT; ",
            //--> Tabela Historico de ESCALACAO

            "CREATE TABLE [tb_historico_partidas_escalacao] ( "+
            "\t\t  [data_hora] DATETIME NOT NULL, "+
            "\t\t  [pelada_id] INTEGER NOT NULL, "+
            "\t\t  [peladeiro_id] INTEGER CONSTRAINT [TB_HIST_PART_ESC_REF_TB_PELADEIROS] REFERENCES [tb_peladeiros]([peladeiro_id]), "+
            "         [peladeiro_subst_id] INTEGER CONSTRAINT [TB_HIST_PART_ESC_SUBST_REF_TB_PELADEIROS] REFERENCES [tb_peladeiros]([peladeiro_id]), "+
            "\t\t  [time] INTEGER NOT NULL, "+
            "\t\t  CONSTRAINT [FK_HIST_PART_ESC_REF_TB_HIST_PART] FOREIGN KEY([data_hora], [pelada_id]) REFERENCES [tb_historico_partidas]([data_hora], [pelada_id]), "+
            "\t\t  CONSTRAINT [PK_TB_HIST_PART_ESC] PRIMARY KEY ([data_hora], [pelada_id], [peladeiro_id])); ",
            //--> Tabela Historico de Detalhes de Partida
            "CREATE TABLE [tb_historico_partidas_detalhes] ( "+
            "\t   \t  [id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "+
            "\t\t  [data_hora] DATETIME NOT NULL, "+
            "\t\t  [pelada_id] INTEGER NOT NULL, "+
            "\t\t  [peladeiro_id] INTEGER CONSTRAINT [TB_HIST_PART_DET_REF_TB_PELADEIROS] REFERENCES [tb_peladeiros]([peladeiro_id]), "+
            "         [peladeiro_aux_id] INTEGER CONSTRAINT [TB_HIST_PART_DET_AUX_REF_TB_PELADEIROS] REFERENCES [tb_peladeiros]([peladeiro_id]), "+
            "\t\t  [time] INTEGER NOT NULL, "+
            "\t\t  [tipo_acao] INTEGER NOT NULL, "+
            "\t\t  [tempo] INTEGER NOT NULL, "+
            "\t\t  CONSTRAINT [FK_HIST_PART_DET_REF_TB_HIST_PART] FOREIGN KEY([data_hora], [pelada_id]) REFERENCES [tb_historico_partidas]([data_hora], [pelada_id])); "
    };

    /**
     * limite_gols_partida is added and set to 0 in one string, as in version 7. The lineup table
     * is then rebuilt to put time in its primary key instead of being altered. The steps create
     * tb_historico_partidas_escalacoes, copy every row across, drop the old table, and rename the
     * new one to the old name. The copy must run before the drop or the rows are lost. The rename
     * must follow the drop because the target name is taken until then. With the wider key, one
     * player can appear for both teams in the same match.
     */
    public static final String[] UPDATE_VERSION_9 = {
            //--> Tabela tb_peladas
            "ALTER TABLE [tb_peladas] ADD COLUMN limite_gols_partida INTEGER; "+
            "UPDATE [tb_peladas] SET limite_gols_partida = 0;",

            //--> Tabela Historico de ESCALACAO, recriada com o time na chave primaria

            "CREATE TABLE [tb_historico_partidas_escalacoes] ( "+
            "\t\t  [data_hora] DATETIME NOT NULL, "+
            "\t\t  [pelada_id] INTEGER NOT NULL, "+
            "\t\t  [peladeiro_id] INTEGER CONSTRAINT [TB_HIST_PART_ESC_REF_TB_PELADEIROS] REFERENCES [tb_peladeiros]([peladeiro_id]), "+
            "         [peladeiro_subst_id] INTEGER CONSTRAINT [TB_HIST_PART_ESC_SUBST_REF_TB_PELADEIROS] REFERENCES [tb_peladeiros]([peladeiro_id]), "+
            "\t\t  [time] INTEGER NOT NULL, "+
            "\t\t  CONSTRAINT [FK_HIST_PART_ESCA_REF_TB_HIST_PART] FOREIGN KEY([data_hora], [pelada_id]) REFERENCES [tb_historico_partidas]([data_hora], [pelada_id]), "+
            "\t\t  CONSTRAINT [PK_TB_HIST_PART_ESCA] PRIMARY KEY ([data_hora], [pelada_id], [peladeiro_id], [time])); ",
            "INSERT INTO tb_historico_partidas_escalacoes(data_hora, pelada_id, peladeiro_id, peladeiro_subst_id, time) "+
                    "SELECT data_hora, pelada_id, peladeiro_id, peladeiro_subst_id, time "+
                    "FROM tb_historico_partidas_escalacao;",
            "DROP TABLE tb_historico_partidas_escalacao;",
            "ALTER TABLE tb_historico_partidas_escalacoes RENAME TO tb_historico_partidas_escalacao;"
    };

}
